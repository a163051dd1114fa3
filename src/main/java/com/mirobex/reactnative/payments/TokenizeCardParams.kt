package com.mirobex.reactnative.payments

import mapping.Key
import mapping.Source

/**
 * Both fields are non-null, so a client token and card are always required.
 */
data class TokenizeCardParams(
    @Key(key = "braintreeClientToken") val braintreeClientToken: String,
    @Key(key = "creditCard") val creditCard: TokenizeCardRequest
) : Source
