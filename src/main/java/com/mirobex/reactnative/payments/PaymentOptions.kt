/*
 * Holds optional Apple Pay and Google Pay settings; either may be null.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class PaymentOptions(
  @property:Key("applePay") val applePay: ApplePayOptions?,
  @property:Key("googlePay") val googlePay: GooglePayOptions?
) : Source
