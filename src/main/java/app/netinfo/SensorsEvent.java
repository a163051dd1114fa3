package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorsEvent implements SdkEvent {
    public final long timestamp;
    public final JSONObject data;

    public SensorsEvent(long timestamp) {
        this(timestamp, new JSONObject());
    }

    public SensorsEvent(long timestamp, JSONObject data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    public String getEventType() {
        return "app/sensors";
    }

    @Override
    public JSONObject copyPayload() {
        try {
            return new JSONObject(data.toString());
        } catch (JSONException e) {
            SdkCore.INSTANCE.reportError(String.format("Failed converting to JSON event %s", "app/sensors"), e.toString());
            return null;
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject copy = copyPayload();
        // The plain JSON form leaves out the sensors array. copyPayload and toEventJson still
        // include it.
        copy.remove("sensors");
        return copy;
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

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
