/*
 * Registers three activity lifecycle callback objects on the application when initialized:
 * tracking, state and OTP. Only the OTP callbacks get a dependency, the injected manager provider.
 */
package app.init

import activitystate.ActivityStateCallbacks
import activitytracking.ActivityTrackingCallbacks
import android.app.Application
import android.content.Context
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import otpcallbacks.OtpActivityCallbacks
import otp.OtpManagerProvider

class ActivityCallbacksInitializer(
    private val application: Application,
    private val otpManagerProvider: OtpManagerProvider,
) :
    ApplicationInitializer {
    override fun initialize(context: Context) {
        application.registerActivityLifecycleCallbacks(ActivityTrackingCallbacks())
        application.registerActivityLifecycleCallbacks(ActivityStateCallbacks())
        // Android calls registered callbacks in registration order, so the OTP callbacks are
        // called after the other two.
        application.registerActivityLifecycleCallbacks(OtpActivityCallbacks(otpManagerProvider))
    }
}
