/*
 * Record of two non-nullable strings; its nonce key differs from the paymentMethodNonce key in
 * TokenizeCardResponse.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class TokenizeCvvResponse(
    @Field(key = "nonce") val nonce: String,
    @Field(key = "deviceData") val deviceData: String
) : Record
