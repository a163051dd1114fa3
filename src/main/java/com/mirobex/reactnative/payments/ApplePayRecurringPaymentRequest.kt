/*
 * Bundles a recurring Apple Pay payment request as an Expo record: a required regular billing
 * item, an optional trial item, and description, agreement and URL strings.
 */
package com.mirobex.reactnative.payments

import oi0.b_2
import expo.modules.kotlin.records.Record

data class ApplePayRecurringPaymentRequest(
  @b_2(key = "paymentDescription") val paymentDescription: String,
  @b_2(key = "regularBilling") val regularBilling: ApplePayRecurringBillingSummaryItem,
  @b_2(key = "trialBilling") val trialBilling: ApplePayRecurringBillingSummaryItem?,
  @b_2(key = "billingAgreement") val billingAgreement: String?,
  @b_2(key = "managementURL") val managementURL: String,
  @b_2(key = "tokenNotificationURL") val tokenNotificationURL: String?
) : Record
