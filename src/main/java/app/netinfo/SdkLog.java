/*
 * Gates the SDK's info logging: messages go to Android's log at info level only while the enabled
 * flag is set.
 */
package app.netinfo;

import android.util.Log;

public abstract class SdkLog {
    /**
     * Off until the host turns the developer logs on; read and written under the class lock.
     */
    public static boolean enabled = false;

    public static void log(String tag, String message) {
        boolean on;
        // The flag is copied under the lock, so the Log call itself runs outside it.
        synchronized (SdkLog.class) {
            on = enabled;
        }
        if (on) {
            Log.i(tag, message);
        }
    }

    /**
     * Written only while the developer logs are on (enabled).
     */
    public static void logInfo(String tag, String message) {
        log(tag, message);
    }
}
