/*
 * Wraps the one required customerId string as a Source record.
 */
package com.mirobex.reactnative.forage

import records.BaseNativeModule
import records.Source

data class TokenizeCreditDebitCardParams(
    @BaseNativeModule(key = "customerId")
    val customerId: String
) : Source
