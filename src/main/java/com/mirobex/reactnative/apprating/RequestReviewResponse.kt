/*
 * Record saying whether a review prompt showed, with an optional timeOnScreen value.
 */
package com.mirobex.reactnative.apprating

import records.Key
import records.Source

data class RequestReviewResponse(
  @Key("didShow")
  val didShow: Boolean,
  @Key("timeOnScreen")
  val timeOnScreen: Double?,
) : Source
