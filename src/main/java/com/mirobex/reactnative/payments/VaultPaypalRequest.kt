package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * Carries only the client token the PayPal account is vaulted under.
 */
data class VaultPaypalRequest(
  @Key(key = "braintreeClientToken") val braintreeClientToken: String
) : Source
