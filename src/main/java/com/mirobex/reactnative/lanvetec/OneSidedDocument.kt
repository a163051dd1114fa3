/*
 * Holds a single front-side string as a Source record keyed "front".
 */
package com.mirobex.reactnative.lanvetec

import records.FieldKey
import records.Source

data class OneSidedDocument(
  @FieldKey("front")
  val front: String
) : Source
