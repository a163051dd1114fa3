/*
 * Wraps a list of ActiveLiveActivity records as a Source under "activities".
 */
package com.mirobex.reactnative.liveactivity

import records.FieldKey
import records.Source

data class ActiveLiveActivitiesResponse(
  @FieldKey("activities")
  val activities: List<ActiveLiveActivity>
) : Source
