package com.mirobex.reactnative.liveactivity

import schema.Field
import schema.Source

/**
 * Both fields are nullable. A null showPostOrderTip is neither true nor false.
 */
internal data class PostOrderTipState(
  @Field(key = "showPostOrderTip")
  val showPostOrderTip: Boolean?,
  @Field(key = "driverFirstName")
  val driverFirstName: String?,
) : Source
