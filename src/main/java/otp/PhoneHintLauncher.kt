package otp

import android.content.IntentSender
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import app.activity.launcher.ActivityLauncher
import com.mirobex.features.otp.domain.PhoneHintContract

/**
 * The same activity is passed to both the base launcher and PhoneHintContract.
 */
class PhoneHintLauncher(activity: ComponentActivity) :
    ActivityLauncher<IntentSenderRequest, IntentSender>(activity, PhoneHintContract(activity))
