/*
 * Wraps PhoneHintContract in an ActivityLauncher bound to the given activity: it takes a
 * PendingIntent and yields a Result of String.
 */
package otp

import android.app.PendingIntent
import androidx.activity.ComponentActivity
import app.activity.launcher.ActivityLauncher
import com.mirobex.features.otp.domain.PhoneHintContract

class PhoneHintLauncher(activity: ComponentActivity) :
    ActivityLauncher<PendingIntent, Result<String>>(activity, PhoneHintContract(activity))
