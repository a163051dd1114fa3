/*
 * Lists two billing address formats, each tied to its uppercase key string.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class GooglePayBillingAddressFormat(val key: String) : Enumerable {
  Full("FULL"),
  Min("MIN")
}
