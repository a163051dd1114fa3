package com.mirobex.reactnative.payments

import mapping.Key
import mapping.Source

/**
 * The nonce key here is "nonce", unlike "paymentMethodNonce" in TokenizeCardResponse.
 */
data class TokenizeCvvResponse(
    @Key(key = "nonce") val nonce: String,
    @Key(key = "deviceData") val deviceData: String
) : Source
