/*
 * Holds advertising tracking state as a Source record. Each field's annotation key matches its own
 * name, and trackingStatus may be null.
 */
package com.mirobex.reactnative.advertising

import records.BaseNativeModule
import records.Source

data class NorreLiaState(
    @BaseNativeModule(key = "adTrackingEnabled")
    val adTrackingEnabled: Boolean,
    @BaseNativeModule(key = "advertisingId")
    val advertisingId: String,
    @BaseNativeModule(key = "trackingStatus")
    val trackingStatus: TrackingStatus?,
) : Source
