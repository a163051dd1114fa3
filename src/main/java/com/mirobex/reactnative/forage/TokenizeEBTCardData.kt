/*
 * Same fields and keys as TokenizeEBTCardResponse: ref and cardType required, while balance, Card
 * and customerId are nullable.
 */
package com.mirobex.reactnative.forage

import records.BaseNativeModule
import records.Source

data class TokenizeEBTCardData(
    @BaseNativeModule(key = "ref")
    val ref: String,
    @BaseNativeModule(key = "cardType")
    val cardType: String,
    @BaseNativeModule(key = "balance")
    val balance: Balance?,
    @BaseNativeModule(key = "card")
    val card: Card?,
    @BaseNativeModule(key = "customerId")
    val customerId: String?
) : Source
