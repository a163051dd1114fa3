/*
 * Battery event with a mutable payload that the battery task fills in. Sending uses copies made by
 * copyData, and toJson and toEnvelope give the same {type, data} object.
 */
package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Battery state event; same shape as NetstatEvent under "app/battery".
 */
public final class BatteryEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public BatteryEvent(final long timestamp) {
        // Starts with an empty payload, which the caller fills through data.
        this(timestamp, new JSONObject());
    }

    public BatteryEvent(final long timestamp, final JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public final JSONObject copyData() {
        try {
            // The round trip through text gives a deep copy, so this method never hands out the
            // live payload.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            SdkCore.INSTANCE.reportError(String.format("Failed converting to JSON event %s", "app/battery"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            // A null copy from a failed conversion makes put drop the data key; JSONExceptions are
            // swallowed.
            envelope.put("data", copyData());
        } catch (JSONException ignored) {
        }
        return envelope;
    }

    @Override
    public final JSONObject toJson() {
        return toEnvelope();
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String getEventType() {
        return "app/battery";
    }
}
