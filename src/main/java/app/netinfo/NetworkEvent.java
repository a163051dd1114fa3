package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkEvent implements SdkEvent {
    public final long timestamp;
    public final JSONObject data;

    public NetworkEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public NetworkEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getEventType() {
        return "app/network";
    }

    @Override
    public JSONObject copyPayload() {
        // Reparses the serialized data to return a deep copy. If that fails it returns null and
        // reports an error.
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            SdkCore.INSTANCE.reportError(String.format("Failed converting to JSON event %s", getEventType()), e.toString());
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        // Unlike SensorsEvent, nothing is removed here, so toJson matches copyPayload.
        return copyPayload();
    }

    @Override
    public JSONObject toEventJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getEventType());
            json.put("data", copyPayload());
            return json;
        } catch (JSONException e) {
            getClass().toString();
            return json;
        }
    }
}
