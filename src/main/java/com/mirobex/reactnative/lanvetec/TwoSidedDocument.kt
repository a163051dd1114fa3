/*
 * Holds front and back strings as one Source record, keyed "front" and "back".
 */
package com.mirobex.reactnative.lanvetec

import records.FieldKey
import records.Source

data class TwoSidedDocument(
  @FieldKey("front")
  val front: String,
  @FieldKey("back")
  val back: String
) : Source
