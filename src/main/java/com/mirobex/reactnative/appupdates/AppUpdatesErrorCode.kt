/*
 * Error codes for app updates, where each constant maps to a fixed string key starting with
 * E_APPUPDATES_.
 */
package com.mirobex.reactnative.appupdates

import expo.modules.kotlin.types.Enumerable

/**
 * Each key differs from its constant's name, so code that reads key gets the E_ string form.
 */
enum class AppUpdatesErrorCode(
  val key: String
) : Enumerable {
  Unknown("E_APPUPDATES_UNKNOWN"),
  NotSupported("E_APPUPDATES_NOT_SUPPORTED"),
  NullActivity("E_APPUPDATES_NULL_ACTIVITY"),
  InvalidUrl("E_APPUPDATES_INVALID_URL"),
  InvalidData("E_APPUPDATES_INVALID_DATA"),
  InvalidResponse("E_APPUPDATES_INVALID_RESPONSE"),
  Unsupported("E_APPUPDATES_UNSUPPORTED"),
  StoreUnavailable("E_APPUPDATES_STORE_UNAVAILABLE"),
  TopControllerInaccessible("E_APPUPDATES_TOP_CONTROLLER_INACCESSIBLE"),
}
