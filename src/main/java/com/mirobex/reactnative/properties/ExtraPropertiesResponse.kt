package com.mirobex.reactnative.properties

import records.Record

/**
 * A Record with no fields; being an object, all uses share one instance.
 */
object ExtraPropertiesResponse : Record
