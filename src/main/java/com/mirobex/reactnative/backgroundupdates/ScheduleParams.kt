/*
 * Declares a Source holding delayMillis as a Double under key delayMillis.
 */
package com.mirobex.reactnative.backgroundupdates

import records.BaseNativeModule
import records.Source

data class ScheduleParams(@BaseNativeModule(key = "delayMillis") val delayMillis: Double) : Source
