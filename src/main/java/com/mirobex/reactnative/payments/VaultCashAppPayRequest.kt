package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * Cash App Pay is set up through Stripe: a publishable key and the client secret of the
 * SetupIntent to confirm, both required.
 */
data class VaultCashAppPayRequest(
  @Key(key = "publishableKey") val publishableKey: String,
  @Key(key = "setupIntentClientSecret") val setupIntentClientSecret: String
) : Source
