/*
 * Bundles what a payment call takes: a Braintree client token, PaymentInfo, PaymentSystem, a 3-D
 * Secure switch and an optional merchantId.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class CreatePaymentParams(
  @Key(key = "braintreeClientToken") val braintreeClientToken: String,
  @Key(key = "merchantId") val merchantId: String?,
  @Key(key = "paymentInfo") val paymentInfo: PaymentInfo,
  @Key(key = "paymentSystem") val paymentSystem: PaymentSystem,
  @Key(key = "threeDSecureEnabled") val threeDSecureEnabled: Boolean
) : Source
