/*
 * Declares a Source carrying one notifications string, annotated with the key notifications.
 */
package com.mirobex.reactnative.backgroundnotificationsstorage

import records.BaseNativeModule
import records.Source

data class NotificationsResponse(@BaseNativeModule(key = "notifications") val notifications: String) :
    Source
