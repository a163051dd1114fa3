/*
 * Carries the configuration load result and applies a fetched remote config onto SdkSettings,
 * keeping the result as this storage's settings.
 */
package app.netinfo;

import java.util.Iterator;

import model.SdkSettings;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Result of loading the configuration. Status 1 is usable; ConfigLoader uses 2 when nothing could
 * be fetched and 3 when the answer was not JSON.
 */
public final class Storage {
    public int status = 0;
    public SdkSettings settings = null;
    public boolean local = false;
    /**
     * The remote config: "enabled", "encrypted", "settings" (values by ConfigKey name) and
     * "features" (the feature list for ConfigStore). Null in local mode.
     */
    public JSONObject config = null;

    /**
     * Applies the remote config's values to the given settings and keeps them as this storage's
     * settings. Keys that name no ConfigKey are ignored.
     */
    public void store(SdkSettings target) {
        if (config != null) {
            // The has checks keep the target's current value when a key is absent; optBoolean's
            // default applies only when the key is present but not a boolean.
            if (config.has("enabled")) {
                target.setEnabled(config.optBoolean("enabled", true));
            }
            if (config.has("encrypted")) {
                target.setEncrypted(config.optBoolean("encrypted", false));
            }
            JSONObject values = config.optJSONObject("settings");
            if (values != null) {
                Iterator<String> keys = values.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        // valueOf throws for a name that is not a ConfigKey, and set may reject a
                        // value; each failure skips only that one key.
                        target.set(ConfigKey.valueOf(key), values.get(key));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // The target is kept even with no remote config, so in local mode it stays exactly as
        // passed in.
        this.settings = target;
    }

    public JSONArray getFeatures() {
        // The result is null in local mode or when "features" is missing or not an array.
        return config == null ? null : config.optJSONArray("features");
    }
}
