/*
 * Expo fills this record from a JavaScript object by key; numbers arrive as Double, and both
 * length limits may be null.
 */
package com.mirobex.reactnative.properties

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class ExtraPropertiesParams(
    @Field(key = "inputTextHandle") val inputTextHandle: Double,
    @Field(key = "maxLength") val maxLength: Double?,
    @Field(key = "maxLengthDuringBulkInsert") val maxLengthDuringBulkInsert: Double?,
    ) : Record
