/*
 * Modes for editing the shipping contact in Apple Pay, each with its string key.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class ApplePayShippingContactEditingMode(val key: String) : Enumerable {
    Available("available"),
    StorePickup("storePickup")
}
