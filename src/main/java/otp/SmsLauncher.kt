package otp

import android.content.Intent
import androidx.activity.ComponentActivity
import app.activity.launcher.ActivityLauncher
import com.mirobex.features.otp.domain.SmsContract

/**
 * The input is the consent intent to launch; the result is the SMS message, or the failure.
 */
class SmsLauncher(activity: ComponentActivity) : ActivityLauncher<Intent, Result<String>>(activity, SmsContract())
