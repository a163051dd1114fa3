/*
 * Identifies a single activity by its id string, as a Source keyed "id".
 */
package com.mirobex.reactnative.liveactivity

import records.FieldKey
import records.Source

data class LiveActivity(
  @FieldKey("id")
  val id: String
) : Source
