/*
 * EBT tokenization result with the same fields and keys as TokenizeEBTCardData; only ref and
 * cardType are non-null.
 */
package com.mirobex.reactnative.forage

import records.BaseNativeModule
import records.Source

/**
 * Differs from the credit/debit response only in typing card as Card.
 */
data class TokenizeEBTCardResponse(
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
