/*
 * Describes one summary line with a label, an amount held as a String rather than a number, and an
 * optional recurring item.
 */
package com.mirobex.reactnative.payments

import records.PropertyKey
import records.Source

data class ApplePayPaymentSummaryItem(
  @PropertyKey(key = "label") val label: String,
  @PropertyKey(key = "amount") val amount: String,
  @PropertyKey(key = "recurring") val recurring: ApplePayRecurringPaymentSummaryItem?,
) : Source
