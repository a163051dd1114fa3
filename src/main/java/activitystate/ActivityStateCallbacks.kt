/*
 * Tracks the foreground activity through one static weak reference shared by every instance. Only
 * the resume and pause callbacks act; all the others are empty.
 */
package activitystate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps which activity is in front: the last one resumed, until it pauses. Held weakly, so a
 * finished activity is not kept alive.
 */
class ActivityStateCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The comparison is by identity, so a pause that arrives after another activity has
        // resumed leaves the newer activity in place.
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * Volatile so that a read on another thread sees the latest write made by the lifecycle
         * callbacks.
         */
        @Volatile
        private var resumed: WeakReference<Activity>? = null

        /** The activity in front, or null while none is resumed. */
        val currentActivity: Activity?
            get() = resumed?.get()
    }
}
