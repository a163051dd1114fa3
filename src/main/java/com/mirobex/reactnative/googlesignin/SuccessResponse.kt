package com.mirobex.reactnative.googlesignin

import oi0.c_2

/**
 * A successful response.
 *
 * @platform android
 */
object SuccessResponse : c_2
