/*
 * Turns SMS Retriever broadcasts into Result<SmsRetrieval> values for whatever callback is set.
 * Each SMS_RETRIEVED_ACTION broadcast is read for a consent intent, a message text and a status
 * code, and exactly one branch reports a ConsentIntent, a Message, a timeout or a generic failure.
 */
package com.mirobex.features.otp.domain

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_CONSENT_INTENT
import com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE
import com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS
import com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.mirobex.features.otp.domain.SmsRetrieval.ConsentIntent
import com.mirobex.features.otp.domain.SmsRetrieval.Message

/**
 * BroadcastReceiver that listens for SMS messages from the SMS Retriever API.
 */
internal class SmsReceiver : BroadcastReceiver() {

    /**
     * SmsOtpManager sets and clears this; while it is null, a matching broadcast is read and then
     * dropped.
     */
    var callback: ((Result<SmsRetrieval>) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored and invoke nothing.
        if (SMS_RETRIEVED_ACTION == intent.action) {
            val consentIntent = intent.extras?.let {
                BundleCompat.getParcelable(it, EXTRA_CONSENT_INTENT, Intent::class.java)
            }
            val message = intent.extras?.getString(EXTRA_SMS_MESSAGE)
            val status = intent.extras?.let {
                BundleCompat.getParcelable(it, EXTRA_STATUS, Status::class.java)
            }?.statusCode

            when {
                // The consent intent is checked before the message, so a successful broadcast
                // carrying both is reported as ConsentIntent.
                status == CommonStatusCodes.SUCCESS && consentIntent != null -> {
                    callback?.invoke(Result.success(ConsentIntent(consentIntent)))
                }

                status == CommonStatusCodes.SUCCESS && message != null -> {
                    callback?.invoke(Result.success(Message(message)))
                }

                // A timeout becomes OtpTimeoutException, which the await calls in SmsOtpManager
                // rethrow through getOrThrow.
                status == CommonStatusCodes.TIMEOUT -> {
                    callback?.invoke(Result.failure(OtpTimeoutException()))
                }

                else -> {
                    // Covers any other status, a null status when extras or EXTRA_STATUS are
                    // missing, and SUCCESS with neither a consent intent nor a message.
                    callback?.invoke(Result.failure(Exception("SMS OTP failed")))
                }
            }
        }
    }
}
