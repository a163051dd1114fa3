package app.netinfo;

import android.util.Log;

public abstract class Log2 {
    /**
     * Off until the host turns the developer logs on; read and written under the class lock.
     */
    public static boolean enabled = false;

    public static void log(String tag, String message) {
        boolean on;
        synchronized (Log2.class) {
            on = enabled;
        }
        if (on) {
            Log.i(tag, message);
        }
    }
}
