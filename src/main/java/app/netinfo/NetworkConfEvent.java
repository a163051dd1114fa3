/*
 * SdkEvent of type "app/network_conf" holding a timestamp and a data object that can still be
 * reassigned after construction. Unlike toEnvelope, toJson returns only the copied data, with no
 * type wrapper.
 */
package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkConfEvent implements SdkEvent {
    public JSONObject data;
    public final long timestamp;

    public NetworkConfEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    @Override
    public final JSONObject copyData() {
        try {
            // The string round trip gives a deep copy. A failure is reported and yields null,
            // which toJson passes straight to its caller.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            SdkCore.instance.reportError(String.format("Failed converting to JSON event %s", new Object[]{"app/network_conf"}), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            // When copyData is null, put removes the key, so the envelope carries only the type.
            envelope.put("data", copyData());
        } catch (JSONException e) {
            NetworkConfEvent.class.toString();
        }
        return envelope;
    }

    @Override
    public final JSONObject toJson() {
        return copyData();
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String getEventType() {
        return "app/network_conf";
    }

    public NetworkConfEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
