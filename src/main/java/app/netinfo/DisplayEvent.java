/*
 * SdkEvent of type "app/display" holding a timestamp and a JSONObject that is either supplied or
 * created empty. toJson delegates to toEnvelope, so both return {"type":"app/display","data":<copy
 * of data>}.
 */
package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DisplayEvent implements SdkEvent {
    public final JSONObject data;
    public final long timestamp;

    public DisplayEvent(final long timestamp) {
        this(timestamp, new JSONObject());
    }

    @Override
    public final JSONObject copyData() {
        // Makes a deep copy by serializing and reparsing, so callers that change the result never
        // touch the stored data. A parse failure is reported to SdkCore and yields null.
        try {
            return new JSONObject(this.data.toString());
        } catch (JSONException e) {
            SdkCore.instance.reportError(String.format("Failed converting to JSON event %s", "app/display"), e.toString());
            return null;
        }
    }

    @Override
    public final JSONObject toEnvelope() {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("type", getEventType());
            // If copyData returned null, put removes the key, and the envelope holds only "type".
            envelope.put("data", copyData());
        } catch (JSONException e) {
            DisplayEvent.class.toString();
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
        return "app/display";
    }

    public DisplayEvent(final long timestamp, final JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }
}
