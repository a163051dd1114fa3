/*
 * Declares the card data a scan can return: number, expiry day, month and year, issuer, cvc,
 * cardholder name and an error string, all nullable and keyed by name.
 */
package com.mirobex.reactnative.cardscan

import records.BaseNativeModule
import records.Source

data class CardScanPayload(
  @BaseNativeModule(key = "number") val number: String?,
  @BaseNativeModule(key = "expiryDay") val expiryDay: String?,
  @BaseNativeModule(key = "expiryMonth") val expiryMonth: String?,
  @BaseNativeModule(key = "expiryYear") val expiryYear: String?,
  @BaseNativeModule(key = "issuer") val issuer: String?,
  @BaseNativeModule(key = "cvc") val cvc: String?,
  @BaseNativeModule(key = "cardholderName") val cardholderName: String?,
  @BaseNativeModule(key = "error") val error: String?
): Source
