package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.types.Enumerable

/**
 * Names three events by camelCase string keys exposed through the Expo Enumerable type, covering
 * permission, content and state updates.
 */
enum class GpLiveActivityEvent(val key: String) : Enumerable {
  PermissionsUpdated("liveActivityPermissionsUpdated"),
  ContentUpdated("liveActivityContentUpdated"),
  StateUpdated("liveActivityStateUpdated")
}
