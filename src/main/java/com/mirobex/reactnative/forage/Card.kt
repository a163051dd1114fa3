/*
 * Holds a card's fields as a Source, each bound by FieldKey to a key.
 */
package com.mirobex.reactnative.forage

import records.FieldKey
import records.Source

/**
 * Only last4 and token are non-null.
 */
data class Card (
    @FieldKey(key = "last4")
    val last4: String,
    @FieldKey(key = "state")
    val state: String?,
	@FieldKey(key = "cardType")
    val cardType: String?,
	@FieldKey(key = "created")
    val created: String?,
	@FieldKey(key ="token")
    val token: String
) : Source
