/*
 * Lists the two actions a card scan ends with, each with a key.
 */
package com.mirobex.reactnative.cardscan

import expo.modules.kotlin.types.Enumerable

enum class CardScanAction(val key: String): Enumerable {
  Scanned("scanned"),
  Canceled("canceled")
}
