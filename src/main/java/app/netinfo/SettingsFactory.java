/*
 * Creates per-initialization settings for a site and mobile id and fills in the user agent string
 * that identifies the SDK and the device.
 */
package app.netinfo;

import android.os.Build;

import java.util.Locale;

import model.SdkSettings;

public abstract class SettingsFactory {
    /**
     * Settings for one initialization, starting from SdkSettings.defaults. The user agent names the
     * SDK version and the device; a non-empty tag is appended to it.
     */
    public static SdkSettings create(String siteId, String mobileUid, String tag) {
        SdkSettings settings = new SdkSettings(siteId, mobileUid);
        // Locale.ENGLISH keeps the formatting the same on every device; the result reads
        // AldabexSDK/<sdk> (Android <release>; <manufacturer> <model>).
        String agent = String.format(Locale.ENGLISH, "AldabexSDK/%s (Android %s; %s %s)", "2.5.0", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
        // A null or empty tag leaves the agent unchanged; any other tag is appended after one
        // space.
        settings.setUserAgent(StringUtils.isEmpty(tag) ? agent : agent + " " + tag);
        return settings;
    }
}
