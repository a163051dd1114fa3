/*
 * A record that reaches JavaScript as an object with one otp string.
 */
package com.mirobex.reactnative.smsverification

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class GetOtpResponse(
    @Field(key = "otp") val otp: String
) : Record
