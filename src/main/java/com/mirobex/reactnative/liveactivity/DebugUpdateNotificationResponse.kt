/*
 * A singleton Source with no fields, used where a response carries no data.
 */
package com.mirobex.reactnative.liveactivity

import records.Source

object DebugUpdateNotificationResponse : Source
