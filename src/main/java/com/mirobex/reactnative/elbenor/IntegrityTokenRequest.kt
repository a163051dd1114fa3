/*
 * Expo record pairing a required nonce with a requestHash that may be null.
 */
package com.mirobex.reactnative.elbenor

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class IntegrityTokenRequest(
	@Field(key = "nonce")
	val nonce: String,

	@Field(key = "requestHash")
	val requestHash: String?,
) : Record
