/*
 * Forwards all seven activity lifecycle callbacks to SdkCore.INSTANCE.onActivityEvent, passing
 * only a number and the activity. The Bundle arguments are never forwarded. It has no effect until
 * registered with Application.registerActivityLifecycleCallbacks. It keeps no state, so one
 * instance can serve every activity.
 */
package listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.netinfo.SdkCore;

/**
 * Reports activity lifecycle callbacks to the SDK core as event types 1 to 7, in the order the
 * callbacks are declared: created, started, resumed, paused, stopped, save-instance-state,
 * destroyed.
 */
public final class Callbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkCore.INSTANCE.onActivityEvent(1, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkCore.INSTANCE.onActivityEvent(2, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkCore.INSTANCE.onActivityEvent(3, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkCore.INSTANCE.onActivityEvent(4, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkCore.INSTANCE.onActivityEvent(5, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Reports 6 without outState, so nothing can be added to the saved state through this
        // path.
        SdkCore.INSTANCE.onActivityEvent(6, activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkCore.INSTANCE.onActivityEvent(7, activity);
    }
}
