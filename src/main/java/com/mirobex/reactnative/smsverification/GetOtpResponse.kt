package com.mirobex.reactnative.smsverification

import records.Field
import records.Record

/**
 * The otp value is non-null and is stored under the key "otp".
 */
data class GetOtpResponse(
    @Field(key = "otp") val otp: String
) : Record
