/*
 * Typed lookups of Android system services that return null instead of throwing. getSystemService
 * returns the service only when it is an instance of the expected class, so a missing service, a
 * wrong type or any exception all yield null. The two wrappers cast that result for connectivity
 * and display.
 */
package app.netinfo;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;

public abstract class SystemServices {
    public static ConnectivityManager getConnectivityManager(final Context context) {
        return (ConnectivityManager) getSystemService(context, Context.CONNECTIVITY_SERVICE, ConnectivityManager.class);
    }

    public static Object getSystemService(final Context context, final String serviceName, final Class classType) {
        Object value = null;
        try {
            Object service = context.getSystemService(serviceName);
            if (classType.isInstance(service)) {
                value = service;
            }
        } catch (Throwable e) {
        }
        return value;
    }

    public static DisplayManager getDisplayManager(final Context context) {
        return (DisplayManager) getSystemService(context, Context.DISPLAY_SERVICE, DisplayManager.class);
    }
}
