/*
 * Kinds of Apple Pay shipping, each tied to the string key used for it.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class ApplePayShippingType(val key: String) : Enumerable {
  Shipping("shipping"),
  Delivery("delivery"),
  StorePickup("storePickup")
}
