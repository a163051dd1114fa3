package com.mirobex.reactnative.payments

import mapping.Key
import mapping.Source

/**
 * Carries only a CVV with the client token, with no card number.
 */
data class TokenizeCvvParams(
    @Key(key = "braintreeClientToken") val braintreeClientToken: String,
    @Key(key = "cvv") val cvv: String
) : Source
