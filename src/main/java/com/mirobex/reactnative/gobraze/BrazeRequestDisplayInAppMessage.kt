package com.mirobex.reactnative.gobraze

import oi0.b_2
import expo.modules.kotlin.records.Record

/**
 * The result of a request to display an in-app message.
 *
 * @platform android
 */
data class BrazeRequestDisplayInAppMessage(
  /**
   * {@code true} if the request was executed. Else {@code false}.
   */
  @b_2("executed")
  val executed: Boolean
) : Record
