/*
 * SdkEvent of type "app/netstat" wrapping a timestamp and a JSONObject that is supplied or created
 * empty. toJson delegates to toEnvelope, so both return the type plus a copy of data.
 */
package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetstatEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public NetstatEvent(final long timestamp) {
        this(timestamp, new JSONObject());
    }

    @Override
    public final JSONObject copyData() {
        try {
            // Copies through toString and reparse, so the returned object is independent of the
            // stored one. On JSONException the error goes to SdkCore.reportError and null is
            // returned.
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            SdkCore.instance.reportError(String.format("Failed converting to JSON event %s", "app/netstat"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            // A null copy makes put drop "data", which leaves an envelope with only the type.
            envelope.put("data", copyData());
        } catch (JSONException e) {
            NetstatEvent.class.toString();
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
        return "app/netstat";
    }

    public NetstatEvent(final long timestamp, final JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
