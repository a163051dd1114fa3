/*
 * Record holding the braintreeClientToken and a lone cvv, with no other card fields; both are
 * required.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class TokenizeCvvParams(
    @Field(key = "braintreeClientToken") val braintreeClientToken: String,
    @Field(key = "cvv") val cvv: String
) : Record
