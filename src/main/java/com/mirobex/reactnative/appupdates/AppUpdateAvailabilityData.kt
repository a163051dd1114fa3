/*
 * Record of update availability: an isAvailable flag, an optional newVersion string, and a
 * canInAppUpdate flag.
 */
package com.mirobex.reactnative.appupdates

import records.Key
import records.Source

internal data class AppUpdateAvailabilityData(
  @Key("isAvailable")
  val isAvailable: Boolean,

  @Key("newVersion")
  val newVersion: String?,

  @Key("canInAppUpdate")
  val canInAppUpdate: Boolean,
) : Source
