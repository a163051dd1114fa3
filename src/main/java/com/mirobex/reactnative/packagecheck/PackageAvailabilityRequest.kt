/*
 * Request record holding one identifier string, tied to the key "identifier".
 */
package com.mirobex.reactnative.packagecheck

import records.FieldKey
import records.Source

data class PackageAvailabilityRequest(

  @FieldKey(key = "identifier")
  val identifier: String

) : Source
