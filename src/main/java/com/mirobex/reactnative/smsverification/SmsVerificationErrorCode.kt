/*
 * Error codes for SMS verification, each tied to a fixed key string.
 */
package com.mirobex.reactnative.smsverification

import expo.modules.kotlin.types.Enumerable

/**
 * As an Enumerable, each value reaches JavaScript as its key, not its name.
 */
enum class SmsVerificationErrorCode(val key: String): Enumerable {
    Unknown("E_SMS_VERIFICATION_UNKNOWN"),
    NullActivity("E_SMS_VERIFICATION_NULL_ACTIVITY"),
    UserCanceled("E_SMS_VERIFICATION_USER_CANCELED"),
    Timeout("E_SMS_VERIFICATION_TIMEOUT")
}
