/*
 * Holds card details as a public Source record; the expiry month and year are typed Double, and
 * every field is non-null.
 */
package com.mirobex.reactnative.forage

import records.Key
import records.Source

data class CreditDebitCard(
    @Key("brand") val brand: String,
    @Key("expMonth") val expMonth: Double,
    @Key("expYear") val expYear: Double,
    @Key("last4") val last4: String,
    @Key("created") val created: String,
    @Key("isHsaFsa") val isHsaFsa: Boolean,
    @Key("pspCustomerId") val pspCustomerId: String,
    @Key("paymentMethodId") val paymentMethodId: String,
) : Source
