/*
 * Reports two non-null flags, isEnabled and isHighFrequencyPermitted, together in one Source
 * record, each under its own key.
 */
package com.mirobex.reactnative.liveactivity

import records.FieldKey
import records.Source

data class CheckLiveActivityPermissionsResponse(
  @FieldKey("isEnabled")
  val isEnabled: Boolean,
  @FieldKey("isHighFrequencyPermitted")
  val isHighFrequencyPermitted: Boolean
) : Source
