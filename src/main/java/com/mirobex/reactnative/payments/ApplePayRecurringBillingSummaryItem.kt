/*
 * Describes one recurring Apple Pay charge as an Expo record: a label, the amount as text, an
 * optional start and end date, and a repeat interval.
 */
package com.mirobex.reactnative.payments

import oi0.b_2
import expo.modules.kotlin.records.Record

data class ApplePayRecurringBillingSummaryItem(
  @b_2(key = "label") val label: String,
  @b_2(key = "amount") val amount: String,
  @b_2(key = "startDate") val startDate: String?,
  @b_2(key = "endDate") val endDate: String?,
  @b_2(key = "intervalUnit") val intervalUnit: ApplePayRecurringPaymentCalendarUnit,
  @b_2(key = "intervalCount") val intervalCount: Double,
) : Record
