/*
 * Launches an SMS intent and turns the activity result into a Result<String>, taking the text from
 * the EXTRA_SMS_MESSAGE extra of the returned data.
 */
package com.mirobex.features.otp.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE

/**
 * ActivityResultContract that launches the given intent and reads the SMS message from its result.
 */
internal class SmsContract : ActivityResultContract<Intent, Result<String>>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        // The given intent is started directly, with no wrapping.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<String> {
        return parseSmsResult(resultCode, intent)
    }

    private fun hasSmsExtra(intent: Intent?) = intent?.hasExtra(EXTRA_SMS_MESSAGE) ?: false

    /**
     * requireNotNull throws IllegalArgumentException out of parseResult, instead of returning a
     * failure, if the key exists but holds no string.
     */
    private fun getSmsMessage(intent: Intent) = requireNotNull(intent.getStringExtra(EXTRA_SMS_MESSAGE))

    private fun parseSmsResult(resultCode: Int, intent: Intent?): Result<String> {
        return when {
            resultCode == Activity.RESULT_OK && hasSmsExtra(intent) -> {
                // hasSmsExtra is true only for a non-null intent, so this !! cannot throw.
                val message = getSmsMessage(intent!!)
                Result.success(message)
            }

            resultCode == Activity.RESULT_CANCELED -> {
                Result.failure(UserCanceledException("User canceled SMS OTP request"))
            }

            else -> {
                // Also reached for RESULT_OK without the extra; for example, RESULT_OK with a null
                // intent gives this failure.
                Result.failure(Exception("SMS OTP failed"))
            }
        }
    }
}
