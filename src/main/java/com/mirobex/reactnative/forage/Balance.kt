/*
 * Expo record of three strings, snap, nonSnap and updated, each under its same-named key.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class Balance(
	@Field(key = "snap")
	val snap: String,

	@Field(key = "nonSnap")
	val nonSnap: String,

	@Field(key = "updated")
	val updated: String,
) : Record
