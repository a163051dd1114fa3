/*
 * Pairs a required order id with an optional nested LiveActivityDataV2, each read from its @Field
 * key.
 */
package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

internal data class LiveActivityData(
  @Field(key = "orderId")
  val orderId: String,
  @Field(key = "v2")
  val v2: LiveActivityDataV2?,
) : Record
