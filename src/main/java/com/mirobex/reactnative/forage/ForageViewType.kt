/*
 * Names the three view kinds. Expo converts each to and from its display string.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.types.Enumerable

enum class ForageViewType(val displayName: String) : Enumerable {
    Pin("PIN"),
    Pan("PAN"),
    PaymentSheet("PAYMENT_SHEET");
}
