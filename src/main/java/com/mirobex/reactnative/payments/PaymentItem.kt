/*
 * One line of a purchase: a Double amount with its text label.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class PaymentItem(
  @Key(key = "amount") val amount: Double,
  @Key(key = "label") val label: String
) : Source
