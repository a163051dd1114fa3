/*
 * Response record pairing an identifier with its availability flag, each tied to a matching key.
 */
package com.mirobex.reactnative.packagecheck

import records.FieldKey
import records.Source

data class PackageAvailabilityResponse(

  @FieldKey(key = "isAvailable")
  val isAvailable: Boolean,

  @FieldKey(key = "identifier")
  val identifier: String

) : Source
