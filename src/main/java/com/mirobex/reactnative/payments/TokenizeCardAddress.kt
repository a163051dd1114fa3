/*
 * Billing address record that Expo fills from a JavaScript object by matching each @Field key.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Every field is nullable, so any key may be absent or null.
 */
data class TokenizeCardAddress(
    @Field(key = "line1") val line1: String?,
    @Field(key = "adminArea1") val adminArea1: String?,
    @Field(key = "adminArea2") val adminArea2: String?,
    @Field(key = "countryCode") val countryCode: String?,
    @Field(key = "postalCode") val postalCode: String?
) : Record
