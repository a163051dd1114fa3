/*
 * Record holding one Boolean flag, stored under the key isAvailable.
 */
package com.mirobex.reactnative.apprating

import records.Key
import records.Source

data class IsAppStoreAvailableResponse(
  @Key("isAvailable")
  val isAvailable: Boolean,
) : Source
