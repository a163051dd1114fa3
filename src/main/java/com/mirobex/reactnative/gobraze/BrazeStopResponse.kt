package com.mirobex.reactnative.gobraze

import expo.modules.kotlin.records.Record

/**
 * Returned when Braze was stopped.
 *
 * @platform android
 */
object BrazeStopResponse : Record
