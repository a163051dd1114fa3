/*
 * Expo record holding one required string under the key graphqlUrl.
 */
package com.mirobex.reactnative.elbenor

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class FullIntegrityCheckRequest(
	@Field(key = "graphqlUrl")
	val graphqlUrl: String,
) : Record
