/*
 * Carries only the schedule of a recurring payment as an Expo record: optional start and end
 * dates, plus an interval unit and count.
 */
package com.mirobex.reactnative.payments

import oi0.b_2
import expo.modules.kotlin.records.Record

data class ApplePayRecurringPaymentSummaryItem(
  @b_2(key = "startDate") val startDate: String?,
  @b_2(key = "endDate") val endDate: String?,
  @b_2(key = "intervalUnit") val intervalUnit: ApplePayRecurringPaymentCalendarUnit,
  @b_2(key = "intervalCount") val intervalCount: Double,
) : Record
