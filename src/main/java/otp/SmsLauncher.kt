package otp

import android.content.Intent
import androidx.activity.ComponentActivity
import app.activity.launcher.ActivityLauncher
import com.mirobex.features.otp.domain.SmsContract

/**
 * The input type is Void?, so a launch carries no value beyond null.
 */
class SmsLauncher(activity: ComponentActivity) : ActivityLauncher<Void?, Intent>(activity, SmsContract())
