/*
 * Record pairing the braintreeClientToken string with the nested card record; both keys are
 * required, since neither type is nullable.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class TokenizeCardParams(
    @Field(key = "braintreeClientToken") val braintreeClientToken: String,
    @Field(key = "creditCard") val creditCard: TokenizeCardRequest
) : Record
