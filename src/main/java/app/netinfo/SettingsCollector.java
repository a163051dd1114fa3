package app.netinfo;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads Android system settings named by the server config and writes them out as typed values.
 */
public abstract class SettingsCollector {
    public static JSONObject collectDeviceSettings(Context context) {
        JSONObject result = new JSONObject();
        try {
            AnalyticsCall[] config = ConfigStore.getConfigEntries("deviceSettings");
            // With no config entry the result is null. When the settings list is empty or there is
            // no resolver, the result is an empty object instead. A later throw returns whatever
            // was collected so far.
            if (config == null) {
                return null;
            }
            JSONArray settings = ConfigParser.getConfigArray(config, "settings");
            if (!DeviceUtils.isEmpty(settings)) {
                ContentResolver cr = context.getContentResolver();
                if (cr != null) {
                    readSettings(cr, settings, result);
                }
            }
        } catch (Throwable th) {
        }
        return result;
    }

    /**
     * An entry is used only if it has a name, a scope of global, system or secure, a type of str,
     * int, float or long, and matches the device. Any other entry is skipped without error.
     */
    public static void readSettings(ContentResolver cr, JSONArray schema, JSONObject out) {
        for (int i = 0; i < schema.length(); i++) {
            JSONObject setting = schema.optJSONObject(i);
            if (setting != null) {
                String key = setting.optString("name");
                String scope = setting.optString("scope");
                String type = setting.optString("type");
                if (!(TextUtils.isEmpty(key)
                        || (!"global".equals(scope)
                        && !"system".equals(scope)
                        && !"secure".equals(scope))
                        || (!"str".equals(type)
                        && !"int".equals(type)
                        && !"float".equals(type)
                        && !"long".equals(type))
                        || !EventJson.matchesDevice(setting))) {
                    // The default comes from the entry's "def" field, typed as declared. It is
                    // used when the setting is unset.
                    Object defVal = EventJson.getTypedValue("def", type, setting);
                    Object value = null;
                    try {
                        if ("global".equals(scope)) {
                            // 65535 means no type matched. Each hash constant only picks a
                            // candidate, and the equals check after it confirms the name, so a
                            // colliding string leaves value null.
                            char c = 65535;
                            int hashCode = type.hashCode();
                            if (hashCode != 104431) {
                                if (hashCode != 114225) {
                                    if (hashCode != 3327612) {
                                        if (hashCode == 97526364) {
                                            if (type.equals("float")) {
                                                c = 3;
                                            }
                                        }
                                    } else if (type.equals("long")) {
                                        c = 2;
                                    }
                                } else if (type.equals("str")) {
                                    c = 0;
                                }
                            } else if (type.equals("int")) {
                                c = 1;
                            }
                            if (c == 0) {
                                // An unset str setting falls back to the default converted to a
                                // string.
                                value = Settings.Global.getString(cr, key);
                                if (value == null) {
                                    value = EventJson.asString(defVal);
                                }
                            } else if (c == 1) {
                                // A numeric read uses the default only if it parsed as that exact
                                // boxed type, and otherwise uses -1. Example: an unset int with
                                // def 5 yields 5, and with no def it yields -1.
                                value = Integer.valueOf(Settings.Global.getInt(cr, key, defVal instanceof Integer ? ((Integer) defVal).intValue() : -1));
                            } else if (c == 2) {
                                value = Long.valueOf(Settings.Global.getLong(cr, key, defVal instanceof Long ? ((Long) defVal).longValue() : -1));
                            } else if (c == 3) {
                                value = Float.valueOf(Settings.Global.getFloat(cr, key, defVal instanceof Float ? ((Float) defVal).floatValue() : -1.0f));
                            }
                        } else if ("system".equals(scope)) {
                            // Same type dispatch as the global branch, reading from
                            // Settings.System.
                            char c2 = 65535;
                            int hashCode2 = type.hashCode();
                            if (hashCode2 != 104431) {
                                if (hashCode2 != 114225) {
                                    if (hashCode2 != 3327612) {
                                        if (hashCode2 == 97526364) {
                                            if (type.equals("float")) {
                                                c2 = 3;
                                            }
                                        }
                                    } else if (type.equals("long")) {
                                        c2 = 2;
                                    }
                                } else if (type.equals("str")) {
                                    c2 = 0;
                                }
                            } else if (type.equals("int")) {
                                c2 = 1;
                            }
                            if (c2 == 0) {
                                value = Settings.System.getString(cr, key);
                                if (value == null) {
                                    value = EventJson.asString(defVal);
                                }
                            } else if (c2 == 1) {
                                value = Integer.valueOf(Settings.System.getInt(cr, key, defVal instanceof Integer ? ((Integer) defVal).intValue() : -1));
                            } else if (c2 == 2) {
                                value = Long.valueOf(Settings.System.getLong(cr, key, defVal instanceof Long ? ((Long) defVal).longValue() : -1));
                            } else if (c2 == 3) {
                                value = Float.valueOf(Settings.System.getFloat(cr, key, defVal instanceof Float ? ((Float) defVal).floatValue() : -1.0f));
                            }
                        } else if ("secure".equals(scope)) {
                            // Same type dispatch again, reading from Settings.Secure.
                            char c3 = 65535;
                            int hashCode3 = type.hashCode();
                            if (hashCode3 != 104431) {
                                if (hashCode3 != 114225) {
                                    if (hashCode3 != 3327612) {
                                        if (hashCode3 == 97526364) {
                                            if (type.equals("float")) {
                                                c3 = 3;
                                            }
                                        }
                                    } else if (type.equals("long")) {
                                        c3 = 2;
                                    }
                                } else if (type.equals("str")) {
                                    c3 = 0;
                                }
                            } else if (type.equals("int")) {
                                c3 = 1;
                            }
                            if (c3 == 0) {
                                value = Settings.Secure.getString(cr, key);
                                if (value == null) {
                                    value = EventJson.asString(defVal);
                                }
                            } else if (c3 == 1) {
                                value = Integer.valueOf(Settings.Secure.getInt(cr, key, defVal instanceof Integer ? ((Integer) defVal).intValue() : -1));
                            } else if (c3 == 2) {
                                value = Long.valueOf(Settings.Secure.getLong(cr, key, defVal instanceof Long ? ((Long) defVal).longValue() : -1));
                            } else if (c3 == 3) {
                                value = Float.valueOf(Settings.Secure.getFloat(cr, key, defVal instanceof Float ? ((Float) defVal).floatValue() : -1.0f));
                            }
                        }
                    } catch (Throwable th) {
                        // A read that throws records null for this key instead of stopping the
                        // remaining entries.
                        value = null;
                    }
                    // Called for every valid entry, including those whose read failed and left
                    // value null.
                    EventJson.putFiltered(key, value, type, null, setting, out);
                }
            }
        }
    }
}
