/*
 * Names the five sheet fields; toString returns each field's key string instead of the constant
 * name.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.types.Enumerable

enum class ForagePaymentSheetFieldType(val key: String) : Enumerable {
  CardName("cardName"),
  CardNumber("cardNumber"),
  CardExp("cardExp"),
  CardCVV("cardCVV"),
  CardZip("cardZip");

  override fun toString(): String {
    return key
  }
}
