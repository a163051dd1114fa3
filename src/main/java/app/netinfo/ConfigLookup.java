/*
 * Pure forwarding; the result is null when the feature is not configured.
 */
package app.netinfo;

/**
 * The same lookup as ConfigStore.getConfig, under the name the event classes and the client use.
 */
public final class ConfigLookup {
    public static FeatureConfig getConfigEntries(String name) {
        return ConfigStore.getConfig(name);
    }
}
