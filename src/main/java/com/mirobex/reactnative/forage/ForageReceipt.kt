/*
 * Holds a transaction receipt record for the Expo bridge, and each field maps to the JavaScript
 * key named in its annotation.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Every amount is a String, so no numeric rounding happens here.
 */
data class ForageReceipt(
    @Field("refNumber")
    val refNumber: String,
    @Field("snapAmount")
    val snapAmount: String,
    @Field("ebtCashAmount")
    val ebtCashAmount: String,
    @Field("otherAmount")
    val otherAmount: String,
    @Field("salesTaxApplied")
    val salesTaxApplied: String,
    @Field("balance")
    val balance: Balance,
    @Field("last4")
    val last4: String,
    @Field("message")
    val message: String,
    @Field("transactionType")
    val transactionType: String,
    @Field("created")
    val created: String,
) : Record
