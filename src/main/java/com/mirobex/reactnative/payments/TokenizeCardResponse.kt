package com.mirobex.reactnative.payments

import mapping.Key
import mapping.Source

/**
 * The nonce key here is "paymentMethodNonce", unlike "nonce" in TokenizeCvvResponse.
 */
data class TokenizeCardResponse(
    @Key(key = "paymentMethodNonce") val paymentMethodNonce: String,
    @Key(key = "deviceData") val deviceData: String
) : Source
