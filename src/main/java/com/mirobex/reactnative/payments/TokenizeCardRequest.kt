package com.mirobex.reactnative.payments

import mapping.Key
import mapping.Source

/**
 * Only cvv and number are non-null; billing address, cardholder name and expiry may be absent.
 */
data class TokenizeCardRequest(
    @Key(key = "billingAddress") val billingAddress: TokenizeCardAddress?,
    @Key(key = "cardholderName") val cardholderName: String?,
    @Key(key = "cvv") val cvv: String,
    @Key(key = "number") val number: String,
    @Key(key = "expirationMonth") val expirationMonth: String?,
    @Key(key = "expirationYear") val expirationYear: String?
) : Source
