/*
 * Payment sheet error cases, each carrying a lowercase string key.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.types.Enumerable

enum class PaymentSheetError(val key: String) : Enumerable {
    InvalidCardNumber("invalidCardNumber"),
    InvalidDate("invalidDate"),
    Incomplete("incomplete");

    /**
     * For example, InvalidDate prints as "invalidDate", not as its constant name.
     */
    override fun toString(): String = key
}
