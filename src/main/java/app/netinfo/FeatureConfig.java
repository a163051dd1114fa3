package app.netinfo;

import org.json.JSONObject;

public final class FeatureConfig {
    public String featureType = null;
    public String priority = null;
    public AnalyticsCall[] keysOverride = null;

    public FeatureConfig(JSONObject config) {
        // Fields are read in order and parsing stops at the first missing one. Fields read before
        // that keep their values and the rest stay null.
        try {
            // an entry without a name is left unparsed
            config.getString("featureName");
            featureType = config.getString("featureType");
            priority = config.getString("priority");
            keysOverride = ConfigParser.parseConfigEntries(config.getJSONObject("keysOverride"));
        } catch (Throwable e) {
        }
    }

    public String getFeatureType() {
        return featureType;
    }

    public AnalyticsCall[] getKeysOverride() {
        return keysOverride;
    }

    public boolean isLowPriority() {
        // isLowPriority and isHighPriority always return opposite results.
        return !ConfigParser.isSwitchOn(priority);
    }

    public boolean isHighPriority() {
        return ConfigParser.isSwitchOn(priority);
    }
}
