package com.mirobex.reactnative.gobraze

import oi0.c_2

/**
 * Returned when Braze was stopped.
 *
 * @platform android
 */
object BrazeStopResponse : c_2
