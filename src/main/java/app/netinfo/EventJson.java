/*
 * Helpers that turn config-driven field rules into JSON output. getTypedValue reads an option
 * according to a type tag. putFiltered uses it to apply equals/notEquals filters, optional hashing
 * and optional grouping before writing a value into a destination object. matchesDevice checks a
 * requirements object against the running SDK level and manufacturer.
 */
package app.netinfo;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventJson {
    /**
     * Maps a type tag to the matching JSONObject getter: "bArr" is read as a string, and "float"
     * narrows a double. An unknown or null tag, a missing key or a value that cannot be coerced
     * all return null; for example, ("n","int",{"n":"x"}) gives null.
     */
    public static Object getTypedValue(String key, String type, JSONObject options) {
        try {
            switch (type) {
                case "int":
                    return Integer.valueOf(options.getInt(key));
                case "str":
                case "bArr":
                    return options.getString(key);
                case "bool":
                    return Boolean.valueOf(options.getBoolean(key));
                case "lArr":
                    return options.getJSONArray(key);
                case "long":
                    return Long.valueOf(options.getLong(key));
                case "float":
                    return Float.valueOf((float) options.getDouble(key));
                default:
                    break;
            }
        } catch (Throwable th) {
        }
        return null;
    }

    public static String asString(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        return null;
    }

    /**
     * Does nothing for a null value. The output key is data's "key" option, or defaultKey when
     * that option is absent.
     */
    public static void putFiltered(final String defaultKey, final Object value, final String dataType, final String grouping, final JSONObject data, JSONObject destination) {
        if (value != null) {
            Object valueEquals = getTypedValue("equals", dataType, data);
            Object valueNotEquals = getTypedValue("notEquals", dataType, data);
            // A filter applies only when its option parsed to the same class as value. Integer 5
            // with equals 5 passes, and with notEquals 5 it is dropped. Under tag "str" the option
            // is a String, so the filter is ignored for an Integer value.
            if ((!value.getClass().isInstance(valueEquals) || value.equals(valueEquals)) && (!value.getClass().isInstance(valueNotEquals) || !value.equals(valueNotEquals))) {
                if (value instanceof String) {
                    String stringVal = (String) value;
                    // Empty strings are never written, whether or not a hash type is set.
                    if (TextUtils.isEmpty(stringVal)) {
                        return;
                    }
                    String hashType = data.optString("hashType");
                    // A configured hash type replaces the raw value with its hash
                    if (!TextUtils.isEmpty(hashType)) {
                        String hashVal = StringUtils.hash(stringVal, hashType);
                        String key = data.optString("key", defaultKey);
                        try {
                            // A null hash result is stored as an empty string, so the key is still
                            // written.
                            if (hashVal == null) {
                                hashVal = "";
                            }
                            // With a grouping, values collect under destination[key][grouping].
                            // Groupings "a" and "b" on key "k" give {"k":{"a":…,"b":…}}. A
                            // non-object already at key is replaced by a new object.
                            if (grouping != null) {
                                JSONObject subObj = destination.optJSONObject(key);
                                if (subObj == null) {
                                    subObj = new JSONObject();
                                }
                                subObj.put(grouping, hashVal);
                                destination.put(key, subObj);
                            } else {
                                destination.put(key, hashVal);
                            }
                            return;
                        } catch (JSONException e) {
                            return;
                        }
                    }
                }
                // Unhashed path, for non-strings and for strings without a hashType. The grouping
                // rules are the same as above.
                String key2 = data.optString("key", defaultKey);
                try {
                    if (grouping != null) {
                        JSONObject subObj2 = destination.optJSONObject(key2);
                        if (subObj2 == null) {
                            subObj2 = new JSONObject();
                        }
                        subObj2.put(grouping, value);
                        destination.put(key2, subObj2);
                        return;
                    }
                    destination.put(key2, value);
                } catch (JSONException e2) {
                }
            }
        }
    }

    /**
     * A zero or negative minSdk/maxSdk, or an empty manufacturer, adds no constraint, and the
     * manufacturer match ignores case. {"minSdk":26,"maxSdk":30} matches only SDK_INT 26 to 30,
     * and {} matches every device.
     */
    public static boolean matchesDevice(JSONObject requirements) {
        int minSdk = requirements.optInt("minSdk", 0);
        int maxSdk = requirements.optInt("maxSdk", 0);
        String manufacturer = requirements.optString("manufacturer");
        return (minSdk <= 0 || Build.VERSION.SDK_INT >= minSdk) && (maxSdk <= 0 || Build.VERSION.SDK_INT <= maxSdk)
                && (TextUtils.isEmpty(manufacturer) || manufacturer.equalsIgnoreCase(Build.MANUFACTURER));
    }
}
