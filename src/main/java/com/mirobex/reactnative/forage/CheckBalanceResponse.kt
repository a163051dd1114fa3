/*
 * Wraps one Balance value as a Source record keyed balance.
 */
package com.mirobex.reactnative.forage

import records.Key
import records.Source

internal data class CheckBalanceResponse(
    @Key("balance") val balance: Balance,
) : Source
