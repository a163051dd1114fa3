/*
 * Tracking permission states as an Expo Enumerable. Each constant carries a camel-case string key.
 */
package com.mirobex.reactnative.advertising

import expo.modules.kotlin.types.Enumerable

enum class TrackingStatus(val key: String) : Enumerable {
    Unknown("unknown"),
    NotDetermined("notDetermined"),
    Restricted("restricted"),
    Denied("denied"),
    Authorized("authorized")
}
