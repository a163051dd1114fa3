/*
 * Expo record wrapping a single required string under the key token.
 */
package com.mirobex.reactnative.elbenor

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class IntegrityTokenResponse(
	@Field(key = "token")
	val token: String,
) : Record
