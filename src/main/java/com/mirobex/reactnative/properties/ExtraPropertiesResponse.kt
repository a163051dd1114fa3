/*
 * A singleton record with no fields, so JavaScript receives an empty object.
 */
package com.mirobex.reactnative.properties

import expo.modules.kotlin.records.Record

object ExtraPropertiesResponse : Record
