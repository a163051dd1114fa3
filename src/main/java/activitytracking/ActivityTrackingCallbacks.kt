/*
 * Lifecycle callbacks that write one info log line per activity step, made of the activity's
 * simple class name and the step word. Only onActivitySaveInstanceState logs nothing.
 */
package activitytracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import logging.AppLogger

/**
 * Logs each activity's lifecycle steps under the "ActivityTracking" tag, naming the activity.
 */
class ActivityTrackingCallbacks : Application.ActivityLifecycleCallbacks {
    private fun log(activity: Activity, step: String) =
        AppLogger.info("ActivityTracking", "${activity.javaClass.simpleName} $step")

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        log(activity, if (savedInstanceState == null) "created" else "re-created")

    override fun onActivityStarted(activity: Activity) = log(activity, "started")

    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")

    override fun onActivityPaused(activity: Activity) = log(activity, "paused")

    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")
}
