/*
 * Calendar units a recurring Apple Pay interval can repeat by, each with its string key.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class ApplePayRecurringPaymentCalendarUnit(val key: String) : Enumerable {
  Minute("minute"),
  Hour("hour"),
  Day("day"),
  Month("month"),
  Year("year")
}
