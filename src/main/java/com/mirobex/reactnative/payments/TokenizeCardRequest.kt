/*
 * Card details record that is nested under the creditCard key of TokenizeCardParams.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Only cvv and number are non-nullable; the address, name and expiry fields may be left out or
 * null.
 */
data class TokenizeCardRequest(
    @Field(key = "billingAddress") val billingAddress: TokenizeCardAddress?,
    @Field(key = "cardholderName") val cardholderName: String?,
    @Field(key = "cvv") val cvv: String,
    @Field(key = "number") val number: String,
    @Field(key = "expirationMonth") val expirationMonth: String?,
    @Field(key = "expirationYear") val expirationYear: String?
) : Record
