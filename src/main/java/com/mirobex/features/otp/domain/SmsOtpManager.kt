/*
 * Retrieves SMS one-time codes and phone number hints through Play Services for one activity.
 * start registers one lazily created SmsReceiver, pause and resume unregister and re-register it
 * while the started flag stays set, and stop unregisters it and clears its callback. Each await
 * call starts a Play Services SMS request, suspends for one receiver result and takes the code
 * from the message text.
 */
package com.mirobex.features.otp.domain

import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION
import com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION
import com.mirobex.features.otp.domain.SmsRetrieval.ConsentIntent
import com.mirobex.features.otp.domain.SmsRetrieval.Message
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import otp.OtpManager
import otp.PhoneHintLauncher
import otp.SmsLauncher

/**
 * Implementation of OtpManager using Google Play Services
 */
internal class SmsOtpManager(
    private val activity: ComponentActivity,
    private val smsProvider: SmsLauncher,
    private val phoneHintProvider: PhoneHintLauncher,
) : OtpManager {

    /**
     * Makes repeated start or stop calls register or unregister at most once.
     */
    private val started = AtomicBoolean(false)
    private val receiverLazy = lazy { createSmsReceiver() }

    override suspend fun start() {
        if (started.compareAndSet(false, true)) {
            registerReceiver(receiver)
        }
    }

    override suspend fun awaitSmsUserConsent(): String {
        // Throws IllegalStateException before start, when no receiver is registered to hear the
        // broadcast.
        check(started.get()) { "OtpManager is not started" }
        SmsRetriever.getClient(activity.applicationContext).startSmsUserConsent(null).await()
        // This flow needs ConsentIntent, so a Message result is an error, and a failed result such
        // as OtpTimeoutException is rethrown by getOrThrow.
        val intent = when (val result = awaitSmsReceiver().getOrThrow()) {
            is ConsentIntent -> result.intent
            else -> error("Sms User Consent Intent expected")
        }
        return smsProvider.launch(intent).getOrThrow().extractOtp() ?: error("Otp not found")
    }

    override suspend fun awaitSmsRetriever(): String {
        check(started.get()) { "OtpManager is not started" }
        SmsRetriever.getClient(activity.applicationContext).startSmsRetriever().await()
        // A non-Message result becomes null and ends in "Sms Message expected"; a Message without
        // a code ends in "Otp not found".
        return awaitSmsReceiver().getOrThrow().let {
            it as? Message
        }?.message?.let { it.extractOtp() ?: error("Otp not found") } ?: error("Sms Message expected")
    }

    override suspend fun stop() {
        if (started.compareAndSet(true, false)) {
            unregisterReceiver(receiver)
            receiver.callback = null
        }
    }

    override suspend fun requestPhoneNumber(): String {
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        val intent = Identity.getSignInClient(activity).getPhoneNumberHintIntent(request).await()
        return phoneHintProvider.launch(intent).getOrThrow()
    }

    /**
     * started stays true, so resume can register the same receiver again.
     */
    override suspend fun pause() {
        if (started.get()) {
            unregisterReceiver(receiver)
        }
    }

    override suspend fun resume() {
        if (started.get()) {
            registerReceiver(receiver)
        }
    }

    // Waits for the first result delivered to the receiver's callback
    private suspend fun awaitSmsReceiver(): Result<SmsRetrieval> {
        // The callback sends one result and closes the channel, first() returns it, and awaitClose
        // then clears the callback.
        return callbackFlow {
            receiver.callback = {
                trySend(it)
                close()
            }
            awaitClose { receiver.callback = null }
        }.first()
    }

    private val receiver by receiverLazy

    /**
     * Only SMS_RETRIEVED_ACTION broadcasts from senders holding SEND_PERMISSION reach the
     * receiver.
     */
    private fun registerReceiver(receiver: SmsReceiver) =
        ContextCompat.registerReceiver(
            activity,
            receiver,
            IntentFilter(SMS_RETRIEVED_ACTION),
            SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )

    private fun unregisterReceiver(receiver: SmsReceiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, as when
        // pause is followed by stop; catching it makes that order harmless.
        try {
            activity.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
            // Receiver not registered
        }
    }

    private fun createSmsReceiver() = SmsReceiver()

    private fun String.extractOtp(): String? {
        // Word boundaries require a standalone run of 4 to 6 digits: "Code 48213." yields "48213",
        // but "1234567" yields null because no such run has a boundary on both sides.
        val otpRegex = "\\b\\d{4,6}\\b".toRegex()
        return otpRegex.find(this)?.value
    }
}
