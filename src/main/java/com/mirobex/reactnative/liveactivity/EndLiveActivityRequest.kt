/*
 * Carries the single required orderId string as a Source keyed "orderId".
 */
package com.mirobex.reactnative.liveactivity

import records.FieldKey
import records.Source

data class EndLiveActivityRequest(
  @FieldKey("orderId")
  val orderId: String
) : Source
