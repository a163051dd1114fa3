package com.mirobex.reactnative.gobraze

import expo.modules.kotlin.records.Record

/**
 * Returned when Braze was started.
 *
 * @platform android
 */
object BrazeStartResponse : Record
