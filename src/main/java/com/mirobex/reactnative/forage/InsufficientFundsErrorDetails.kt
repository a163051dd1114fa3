/*
 * Holds the cash and SNAP balances for an insufficient-funds error, and either balance may be
 * null.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

internal data class InsufficientFundsErrorDetails(
    @Field("cashBalance")
    val cashBalance: String?,
    @Field("snapBalance")
    val snapBalance: String?,
) : Record
