package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * The confirmed SetupIntent's id stands for the vaulted method; billingAddress may be null.
 */
data class VaultCashAppPayResponse(
  @Key(key = "paymentMethodNonce") val paymentMethodNonce: String,
  @Key(key = "billingAddress") val billingAddress: String?
) : Source
