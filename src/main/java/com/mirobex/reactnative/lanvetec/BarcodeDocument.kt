/*
 * Holds a single barcode string as a Source record keyed "barcode".
 */
package com.mirobex.reactnative.lanvetec

import records.FieldKey
import records.Source

data class BarcodeDocument(
  @FieldKey("barcode")
  val barcode: String
) : Source
