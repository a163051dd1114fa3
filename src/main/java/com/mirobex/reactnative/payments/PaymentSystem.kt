/*
 * Lists the supported payment systems, each tied to a lowercase snake_case string key;
 * PaymentResponse reports one of these.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class PaymentSystem(val key: String) : Enumerable {
  ApplePay("apple_pay"),
  Cash("cash"),
  CreditCard("credit_card"),
  GooglePay("google_pay"),
  Paypal("paypal"),
  Venmo("venmo"),
  Ebt("ebt"),
  CashAppPay("cash_app_pay")
}
