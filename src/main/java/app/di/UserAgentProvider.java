/*
 * Builds the User-Agent string from the build information, followed by the device's Android
 * release. The release is read from Build.VERSION.RELEASE on every call.
 */
package app.di;

import android.os.Build;

import app.logging.BuildInformation;

/**
 * The User-Agent the app's HTTP calls send.
 */
public final class UserAgentProvider {
    /**
     * For example "com.example.shopapp/12.13.0 (194683; Android 15)".
     */
    public String userAgent(BuildInformation buildInformation) {
        return buildInformation.getApplicationId() + "/" + buildInformation.getVersionName()
                + " (" + buildInformation.getVersionCode() + "; Android " + Build.VERSION.RELEASE + ")";
    }
}
