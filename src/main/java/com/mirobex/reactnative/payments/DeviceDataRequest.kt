/*
 * Wraps one non-null Braintree client token, read under the key braintreeClientToken.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class DeviceDataRequest(
  @Key(key = "braintreeClientToken") val braintreeClientToken: String
) : Source
