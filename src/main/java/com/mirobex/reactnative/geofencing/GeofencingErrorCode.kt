/*
 * Maps the geofencing failure kinds to their error key strings.
 */
package com.mirobex.reactnative.geofencing

import expo.modules.kotlin.types.Enumerable

enum class GeofencingErrorCode(val key: String) : Enumerable {
    PermissionDenied("PERMISSION_DENIED"),
    UnknownError("UNKNOWN_ERROR")
}
