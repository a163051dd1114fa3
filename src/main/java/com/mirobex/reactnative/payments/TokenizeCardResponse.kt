/*
 * Record of two non-nullable strings, mapped to the paymentMethodNonce and deviceData keys.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class TokenizeCardResponse(
    @Field(key = "paymentMethodNonce") val paymentMethodNonce: String,
    @Field(key = "deviceData") val deviceData: String
) : Record
