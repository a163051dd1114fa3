package com.mirobex.reactnative.gobraze

import oi0.b_2
import expo.modules.kotlin.records.Record

/**
 * The request parameters for enabling or disabling the display of in-app messages.
 *
 * @platform android
 */
data class DisplayInAppMessageEnabledRequest(
  /**
   * Whether to make a display of InAppMessages enabled or not.
   */
  @b_2("enabled")
  val enabled: Boolean
) : Record
