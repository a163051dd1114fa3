package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * The vaulted PayPal account's nonce with the device data of the request.
 */
data class VaultPaypalResponse(
  @Key(key = "paymentMethodNonce") val paymentMethodNonce: String,
  @Key(key = "deviceData") val deviceData: String
) : Source
