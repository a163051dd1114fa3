/*
 * Names the one geofencing task, keyed EXECUTE_LOCATION_PING.
 */
package com.mirobex.reactnative.geofencing

import expo.modules.kotlin.types.Enumerable

enum class GeofencingTask(val key: String) : Enumerable {
    ExecuteLocationPing("EXECUTE_LOCATION_PING")
}
