/*
 * Holds collected device settings as an "app/settings" event. copyData gives callers a deep copy
 * rather than the live data object, and toEnvelope and toJson both wrap that copy with the event
 * type.
 */
package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device settings event (the system settings the "deviceSettings" config names); same shape as
 * NetstatEvent under "app/settings".
 */
public final class SettingsEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public SettingsEvent(final long timestamp) {
        this(timestamp, new JSONObject());
    }

    public SettingsEvent(final long timestamp, final JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public final JSONObject copyData() {
        try {
            // Round-tripping through a string gives a deep copy; a parse failure is reported and
            // yields null.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            SdkCore.INSTANCE.reportError(String.format("Failed converting to JSON event %s", "app/settings"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            // A null copy removes the "data" key, leaving only "type".
            envelope.put("data", copyData());
        } catch (JSONException ignored) {
        }
        return envelope;
    }

    @Override
    public final JSONObject toJson() {
        // Serializes the same way as toEnvelope.
        return toEnvelope();
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String getEventType() {
        return "app/settings";
    }
}
