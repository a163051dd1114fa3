/*
 * Describes a purchase by currency, PaymentItem list, Double total, purchase type stored under the
 * snake_case key purchase_type, and nullable PaymentOptions.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

data class PaymentInfo(
  @Key(key = "currency") val currency: String,
  @Key(key = "paymentItems") val paymentItems: List<PaymentItem>,
  @Key(key = "total") val total: Double,
  @Key(key = "purchase_type") val purchaseType: String,
  @Key(key = "options") val options: PaymentOptions?

) : Source
