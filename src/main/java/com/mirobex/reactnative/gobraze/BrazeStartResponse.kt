package com.mirobex.reactnative.gobraze

import oi0.c_2

/**
 * Returned when Braze was started.
 *
 * @platform android
 */
object BrazeStartResponse : c_2
