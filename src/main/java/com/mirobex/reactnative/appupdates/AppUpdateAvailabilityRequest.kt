/*
 * Request record carrying an optional newVersion string under the key newVersion.
 */
package com.mirobex.reactnative.appupdates

import records.Key
import records.Source

internal data class AppUpdateAvailabilityRequest(
  @Key("newVersion")
  val newVersion: String?,
) : Source
