/*
 * An Expo record with a single required field: a Braintree client token string.
 */
package com.mirobex.reactnative.payments

import oi0.b_2
import expo.modules.kotlin.records.Record

data class AvailablePaymentSystemsParams(
  @b_2(key = "braintreeClientToken") val braintreeClientToken: String
) : Record
