package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * Carries only the client token the Venmo account is vaulted under.
 */
data class VaultVenmoRequest(
  @Key(key = "braintreeClientToken") val braintreeClientToken: String
) : Source
