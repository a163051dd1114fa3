package com.mirobex.reactnative.googlesignin

import expo.modules.kotlin.records.Record

/**
 * A successful response.
 *
 * @platform android
 */
object SuccessResponse : Record
