/*
 * Bundles three required strings for EBT tokenization (merchantAccount, bearerToken, customerId)
 * as a Source record, none nullable.
 */
package com.mirobex.reactnative.forage

import records.BaseNativeModule
import records.Source

data class TokenizeEBTCardParams(
    @BaseNativeModule(key = "merchantAccount")
    val merchantAccount: String,
    @BaseNativeModule(key = "bearerToken")
    val bearerToken: String,
    @BaseNativeModule(key = "customerId")
    val customerId: String
) : Source
