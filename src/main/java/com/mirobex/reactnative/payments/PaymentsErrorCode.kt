/*
 * Enumerates the kinds of payment failure, each carrying a string code that starts with
 * E_PAYMENTS_.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class PaymentsErrorCode(val key: String) : Enumerable {
  /**
   * Two codes concern 3-D Secure: one for a failed check and one for when the check is not
   * possible.
   */
  ThreeDsFailed("E_PAYMENTS_3DS_FAILED"),
  ThreeDsNotPossible("E_PAYMENTS_3DS_NOT_POSSIBLE"),
  BadInputData("E_PAYMENTS_BAD_INPUT_DATA"),
  CanceledByUser("E_PAYMENTS_CANCELED_BY_USER"),
  PaymentSystemNotSupported("E_PAYMENTS_PAYMENT_SYSTEM_NOT_SUPPORTED"),
  PaymentRequestFailed("E_PAYMENTS_PAYMENT_REQUEST_FAILED"),
  TokenizeRequestFailed("E_PAYMENTS_TOKENIZE_REQUEST_FAILED"),
  StoreRedirect("E_PAYMENTS_STORE_REDIRECT")
}
