/*
 * Describes a payment result: the system used, its nonce and device data, plus an optional billing
 * postal code.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class PaymentResponse(
  @property:Key("paymentSystem") val paymentSystem: PaymentSystem,
  @property:Key("paymentMethodNonce") val paymentMethodNonce: String,
  @property:Key("deviceData") val deviceData: String,
  @property:Key("billingPostalCode") val billingPostalCode: String?,
) : Source
