/*
 * Public Source record for an address; line1 and line2 may be null, while the other four fields
 * are non-null.
 */
package com.mirobex.reactnative.forage

import records.Key
import records.Source

data class ForageAddress(
    @Key("city") val city: String,
    @Key("country") val country: String,
    @Key("line1") val line1: String?,
    @Key("line2") val line2: String?,
    @Key("zipcode") val zipcode: String,
    @Key("state") val state: String,
) : Source
