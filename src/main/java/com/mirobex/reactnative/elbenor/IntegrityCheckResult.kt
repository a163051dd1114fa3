/*
 * Expo record of three required strings, nonce, platform and token, each under its same-named key.
 */
package com.mirobex.reactnative.elbenor

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class IntegrityCheckResult(
	@Field(key = "nonce")
	val nonce: String,

	@Field(key = "platform")
	val platform: String,

	@Field(key = "token")
	val token: String,
) : Record
