/*
 * Adapts the Play Services phone number hint picker to the Activity Result API. Launching goes
 * through StartIntentSenderForResult, and parsing reads the number through the activity's sign-in
 * client, turning a cancel status into UserCanceledException.
 */
package com.mirobex.features.otp.domain

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import otp.recoverFailure

internal class PhoneHintContract(
    private val activity: ComponentActivity,
) : ActivityResultContract<PendingIntent, Result<String>>() {

    private val startSenderContract = ActivityResultContracts.StartIntentSenderForResult()

    override fun createIntent(context: Context, input: PendingIntent): Intent {
        // The PendingIntent is wrapped in an IntentSenderRequest because the intent-sender
        // contract accepts only that type.
        val request = IntentSenderRequest.Builder(input).build()
        return startSenderContract.createIntent(context, request)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result<String> {
        return runCatching {
            val result = startSenderContract.parseResult(resultCode, intent)
            // Anything thrown here, such as an ApiException from a dismissed picker, is caught by
            // runCatching and passed to mapUserCancel.
            Identity.getSignInClient(activity).getPhoneNumberFromIntent(result.data)
        }.recoverFailure {
            mapUserCancel(it)
        }
    }

    private fun mapUserCancel(it: Throwable): Throwable {
        // Only an ApiException whose code equals RESULT_CANCELED becomes UserCanceledException;
        // any other throwable is returned unchanged.
        return if (it is ApiException && it.statusCode == Status.RESULT_CANCELED.statusCode) {
            UserCanceledException("User canceled phone hint request")
        } else {
            it
        }
    }
}
