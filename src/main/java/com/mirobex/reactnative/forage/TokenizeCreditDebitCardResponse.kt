/*
 * Credit/debit tokenization result: ref and cardType are required, while balance, card and
 * customerId may be null.
 */
package com.mirobex.reactnative.forage

import records.BaseNativeModule
import records.Source

/**
 * Uses CreditDebitCard for card, where the EBT records use Card.
 */
data class TokenizeCreditDebitCardResponse(
    @BaseNativeModule(key = "ref")
    val ref: String,
    @BaseNativeModule(key = "cardType")
    val cardType: String,
    @BaseNativeModule(key = "balance")
    val balance: Balance?,
    @BaseNativeModule(key = "card")
    val card: CreditDebitCard?,
    @BaseNativeModule(key = "customerId")
    val customerId: String?
) : Source
