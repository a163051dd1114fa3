/*
 * Writes provider.get() under key, falling back to defaultVal when the provider returns null or
 * throws. A JSONException from put is ignored and leaves json unchanged.
 */
package app.netinfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventFieldWriter {
    public static void putWithProvider(JSONObject json, String key, ValueProvider provider, Object defaultVal) {
        try {
            Object value = provider.get();
            if (value != null) {
                defaultVal = value;
            }
        } catch (Throwable th) {
        }
        try {
            json.put(key, defaultVal);
        } catch (JSONException e) {
        }
    }
}
