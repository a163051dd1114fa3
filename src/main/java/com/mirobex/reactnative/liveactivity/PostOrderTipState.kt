/*
 * Post-order tip state nested in LiveActivityDataV2: a nullable show flag and a nullable driver
 * first name.
 */
package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

internal data class PostOrderTipState(
  @Field(key = "showPostOrderTip")
  val showPostOrderTip: Boolean?,
  @Field(key = "driverFirstName")
  val driverFirstName: String?,
) : Record
