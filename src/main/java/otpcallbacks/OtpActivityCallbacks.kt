/*
 * Application-wide lifecycle hook that drives OtpManagerProvider: creating an activity builds and
 * caches its manager, destroying it drops the manager, and the other callbacks do nothing.
 */
package otpcallbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import otp.OtpManagerProvider

/**
 * Makes each ComponentActivity's OTP manager as the activity is created, so that its
 * activity-result launchers are registered before the activity starts (as registration requires),
 * and lets it go when the activity is destroyed.
 */
class OtpActivityCallbacks(private val otpManagerProvider: OtpManagerProvider) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Other Activity types are skipped because the provider works only with ComponentActivity,
        // so no OTP manager exists for them.
        if (activity is ComponentActivity) otpManagerProvider.create(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Releasing here keeps a destroyed activity out of the cache; a recreated activity gets a
        // fresh manager in onActivityCreated.
        if (activity is ComponentActivity) otpManagerProvider.release(activity)
    }
}
