/*
 * A result holds exactly one of the two: a consent Intent or the message text; the sealed class
 * allows no other case.
 */
package com.mirobex.features.otp.domain

import android.content.Intent

/**
 * What the SMS retriever broadcast carries: the intent of the consent prompt, or the message itself.
 */
internal sealed class SmsRetrieval {
    data class ConsentIntent(val intent: Intent) : SmsRetrieval()

    data class Message(val message: String) : SmsRetrieval()
}
