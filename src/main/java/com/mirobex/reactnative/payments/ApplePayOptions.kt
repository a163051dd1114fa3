/*
 * Holds the options for a payment request as an immutable data class that implements Source. Each
 * constructor property carries a PropertyKey whose key string is identical to the property's own
 * name.
 */
package com.mirobex.reactnative.payments

import records.PropertyKey
import records.Source

/**
 * The three list fields cannot be null. Both contacts, the shipping settings and the recurring
 * request are nullable, so each of them may be left unset.
 */
data class ApplePayOptions(
  @PropertyKey(key = "paymentSummaryItems") val paymentSummaryItems: List<ApplePayPaymentSummaryItem>,
  @PropertyKey(key = "contactFields") val contactFields: List<ApplePayContactField>,
  @PropertyKey(key = "requiredShippingContactFields") val requiredShippingContactFields: List<ApplePayContactField>,
  @PropertyKey(key = "billingContact") val billingContact: ApplePayContact?,
  @PropertyKey(key = "shippingContact") val shippingContact: ApplePayContact?,
  @PropertyKey(key = "shippingType") val shippingType: ApplePayShippingType?,
  @PropertyKey(key = "shippingContactEditingMode") val shippingContactEditingMode: ApplePayShippingContactEditingMode?,
  @PropertyKey(key = "recurringPaymentRequest") val recurringPaymentRequest: ApplePayRecurringPaymentRequest?,
) : Source
