/*
 * Pairs an activity id with its attributes, kept as a JSON string, in one Source record.
 */
package com.mirobex.reactnative.liveactivity

import records.FieldKey
import records.Source

data class ActiveLiveActivity(
  @FieldKey("activityId")
  val activityId: String,
  @FieldKey("attributesJson")
  val attributesJson: String
) : Source
