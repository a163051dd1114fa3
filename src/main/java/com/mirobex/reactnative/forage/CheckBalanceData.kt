/*
 * Wraps a single Balance under the key balance as a Source.
 */
package com.mirobex.reactnative.forage

import records.FieldKey
import records.Source

data class CheckBalanceData(
    @FieldKey(key = "balance")
    val balance: Balance
) : Source
