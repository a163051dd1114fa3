/*
 * A record that reaches JavaScript as an object holding one non-null phoneNumber string.
 */
package com.mirobex.reactnative.smsverification

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class RequestPhoneHintResponse(
    @Field(key = "phoneNumber") val phoneNumber: String
) : Record
