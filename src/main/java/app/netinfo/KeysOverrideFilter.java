package app.netinfo;

import java.util.ArrayList;

/**
 * Splits override keys the same way SensorCollectTask and PageViewEvent do, by whether
 * ConfigParser.isSwitchOn accepts the template.
 */
public final class KeysOverrideFilter {
    public final ArrayList blockedKeys = new ArrayList();
    public final ArrayList allowedKeys = new ArrayList();

    public KeysOverrideFilter(FeatureConfig config) {
        if (config != null && "event".equalsIgnoreCase(config.getFeatureType()) && config.getKeysOverride() != null) {
            for (AnalyticsCall item : config.getKeysOverride()) {
                if (ConfigParser.isSwitchOn(item.getTemplate())) {
                    allowedKeys.add(item.getUrl());
                } else {
                    blockedKeys.add(item.getUrl());
                }
            }
        }
    }

    public boolean isKeyAllowed(String item) {
        // Only the blocked list is checked. allowedKeys plays no part here, so unlisted keys pass.
        return !blockedKeys.contains(item);
    }
}
