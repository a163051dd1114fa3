/*
 * Lists the live activity error codes; each constant carries the string key given to its
 * constructor.
 */
package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.types.Enumerable

internal enum class LiveActivityErrorCode(val key: String) : Enumerable {
  LiveActivityUnsupported("E_LIVE_ACTIVITY_UNSUPPORTED"),
  LiveActivityBadApiUrl("E_LIVE_ACTIVITY_BAD_API_URL"),
  LiveActivityDisabled("E_LIVE_ACTIVITY_DISABLED"),
  LiveActivityRequestFailed("E_LIVE_ACTIVITY_REQUEST_FAILED"),
}
