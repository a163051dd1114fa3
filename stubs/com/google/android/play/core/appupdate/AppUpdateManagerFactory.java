// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateManagerFactory: the app's
// update manager, one per application (so what a test tells the store holds for the app).
package com.google.android.play.core.appupdate;

import android.content.Context;
import java.util.Map;
import java.util.WeakHashMap;

public final class AppUpdateManagerFactory {
    private static final Map<Context, StoreAppUpdateManager> MANAGERS = new WeakHashMap<>();

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        Context application = context.getApplicationContext();
        synchronized (MANAGERS) {
            return MANAGERS.computeIfAbsent(application, StoreAppUpdateManager::new);
        }
    }
}
