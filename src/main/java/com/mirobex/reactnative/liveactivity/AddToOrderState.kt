/*
 * Holds end date, title and description strings, each nullable independently of the others, as one
 * Source record.
 */
package com.mirobex.reactnative.liveactivity

import records.FieldKey
import records.Source

data class AddToOrderState(
  @FieldKey("endDate")
  val endDate: String?,
  @FieldKey("title")
  val title: String?,
  @FieldKey("description")
  val description: String?
) : Source
