/*
 * Describes one payment option: an id, its PaymentSystem, and two flags that may be null.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class AvailablePaymentTypes(
  @Key(key = "id") val id: String,
  @Key(key = "paymentSystem") val paymentSystem: PaymentSystem,
  @Key(key = "hasCardSetup") val hasCardSetup: Boolean?,
  @Key(key = "hasAppInstalled") val hasAppInstalled: Boolean?
) : Source
