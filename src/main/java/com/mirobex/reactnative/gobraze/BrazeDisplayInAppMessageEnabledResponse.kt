package com.mirobex.reactnative.gobraze

import expo.modules.kotlin.records.Record

/**
 * Returned after the display of in-app messages was enabled or disabled.
 *
 * @platform android
 */
object BrazeDisplayInAppMessageEnabledResponse : Record
