/*
 * Caches OTP managers per activity and wires each manager's launchers to the activity's lifecycle.
 */
package otp

import androidx.activity.ComponentActivity
import com.mirobex.features.otp.domain.SmsOtpManager
import java.util.WeakHashMap

/**
 * One OTP manager per activity: made on first request (its launchers are registered with the
 * activity then, so the first request must come before the activity starts) and given out again
 * until the activity is released.
 */
class OtpManagerProvider {
    /**
     * The keys are weak, so an activity's entry also goes away once the activity is collected,
     * even if release() is never called.
     */
    private val managers = WeakHashMap<ComponentActivity, OtpManager>()

    /**
     * Locking the map means two threads asking at once get the same manager, and getOrPut builds a
     * manager only on a miss.
     */
    fun create(activity: ComponentActivity): OtpManager = synchronized(managers) {
        managers.getOrPut(activity) {
            val smsLauncher = SmsLauncher(activity).also(activity.lifecycle::addObserver)
            SmsOtpManager(activity, smsLauncher, PhoneHintLauncher(activity).also(activity.lifecycle::addObserver))
        }
    }

    fun release(activity: ComponentActivity) {
        synchronized(managers) { managers.remove(activity) }
    }
}
