/*
 * A field-less record; as an object it has one shared instance.
 */
package com.mirobex.reactnative.liveactivity

import expo.modules.kotlin.records.Record

internal object LiveActivityPermissionSubscriptionResponse : Record
