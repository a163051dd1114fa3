package com.mirobex.reactnative.payments

import mapping.Key
import mapping.Source

data class TokenizeCardAddress(
    @Key(key = "line1") val line1: String?,
    @Key(key = "adminArea1") val adminArea1: String?,
    @Key(key = "adminArea2") val adminArea2: String?,
    @Key(key = "countryCode") val countryCode: String?,
    @Key(key = "postalCode") val postalCode: String?
) : Source
