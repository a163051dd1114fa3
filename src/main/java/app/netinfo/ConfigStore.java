/*
 * Static map of feature configs: update replaces the whole set, and getConfig and getConfigEntries
 * read one feature by name.
 */
package app.netinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The remote config's features by featureName ("app/track", "nav/product", "analytics",
 * "deviceSettings"...). Empty until a remote config is applied, and emptied by a local one.
 */
public abstract class ConfigStore {
    /**
     * A ConcurrentHashMap, so lookups from other threads can run while update writes.
     */
    static final Map<String, FeatureConfig> features = new ConcurrentHashMap<>();

    /**
     * Replaces the features with those of the list; entries without a featureName are skipped.
     */
    public static void update(JSONArray list) {
        // Cleared first, so features absent from the new list disappear, and a null list leaves
        // the store empty.
        features.clear();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            String name = entry == null ? "" : entry.optString("featureName");
            if (!name.isEmpty()) {
                // A repeated featureName overwrites the earlier one, so the last entry with that
                // name wins.
                features.put(name, new FeatureConfig(entry));
            }
        }
    }

    public static FeatureConfig getConfig(String name) {
        // ConcurrentHashMap rejects null keys, so a null name is answered here with null.
        return name == null ? null : features.get(name);
    }

    /**
     * The feature's keysOverride entries; null when the feature is not configured.
     */
    public static AnalyticsCall[] getConfigEntries(String name) {
        FeatureConfig config = getConfig(name);
        return config == null ? null : config.getKeysOverride();
    }
}
