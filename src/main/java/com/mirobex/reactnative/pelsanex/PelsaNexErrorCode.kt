/*
 * Two error codes as an Expo Enumerable, each mapped to a fixed string key.
 */
package com.mirobex.reactnative.pelsanex

import expo.modules.kotlin.types.Enumerable

enum class PelsaNexErrorCode(val key: String) : Enumerable {
    NoVisitorId("E_APP_GENERAL_NO_VISITOR_ID"),
    Unknown("E_APP_GENERAL_UNKNOWN");
}
