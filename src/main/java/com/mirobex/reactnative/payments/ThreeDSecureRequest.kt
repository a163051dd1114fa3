/*
 * Carries the input for a 3-D Secure check on a payment method nonce, using a Braintree client
 * token.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * The amount is a Double; email, both addresses and challengeRequested may be null.
 */
data class ThreeDSecureRequest(
  @property:Key("braintreeClientToken") val braintreeClientToken: String,
  @property:Key("amount") val amount: Double,
  @property:Key("paymentMethodNonce") val paymentMethodNonce: String,
  @property:Key("email") val email: String?,
  @property:Key("billingAddress") val billingAddress: ThreeDSecureAddress?,
  @property:Key("shippingAddress") val shippingAddress: ThreeDSecureAddress?,
  @property:Key("challengeRequested") val challengeRequested: Boolean?
) : Source
