/*
 * Describes an order's live activity display state, read key by key from a JavaScript object and
 * nesting the add-to-order and post-order tip records.
 */
package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Every field is nullable, so a caller may send any subset; staleDate and etaEstimate stay raw
 * strings and are not parsed here.
 */
internal data class LiveActivityDataV2(
  @Field(key = "status")
  val status: String?,
  @Field(key = "title")
  val title: String?,
  @Field(key = "description")
  val description: String?,
  @Field(key = "etaEstimate")
  val etaEstimate: String?,
  @Field(key = "etaString")
  val etaString: String?,
  @Field(key = "showSteps")
  val showSteps: Boolean?,
  @Field(key = "staleDate")
  val staleDate: String?,
  @Field(key = "staleDescription")
  val staleDescription: String?,
  @Field(key = "pushNotificationId")
  val pushNotificationId: String?,
  @Field(key = "pushRequestId")
  val pushRequestId: String?,
  @Field(key = "addToOrder")
  val addToOrder: AddToOrderState?,
  @Field(key = "postOrderTip")
  val postOrderTip: PostOrderTipState?,
) : Record
