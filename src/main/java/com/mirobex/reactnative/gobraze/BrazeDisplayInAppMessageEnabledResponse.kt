package com.mirobex.reactnative.gobraze

import oi0.c_2

/**
 * Returned after the display of in-app messages was enabled or disabled.
 *
 * @platform android
 */
object BrazeDisplayInAppMessageEnabledResponse : c_2
