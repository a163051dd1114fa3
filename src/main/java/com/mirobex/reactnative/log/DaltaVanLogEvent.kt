/*
 * A single Enumerable constant whose key string "log" names the event.
 */
package com.mirobex.reactnative.log

import expo.modules.kotlin.types.Enumerable

enum class DaltaVanLogEvent(val key: String) : Enumerable {
  LogEvent("log")
}
