/*
 * Groups three string inputs into a Source record whose keys match the property names.
 */
package com.mirobex.reactnative.forage

import records.Key
import records.Source

internal data class CheckBalanceParams(
    @Key("merchantAccount") val merchantAccount: String,
    @Key("bearerToken") val bearerToken: String,
    @Key("paymentMethodRef") val paymentMethodRef: String,
) : Source
