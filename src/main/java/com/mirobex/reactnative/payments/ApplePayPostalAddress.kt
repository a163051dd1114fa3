/*
 * Holds the parts of a postal address as a Source data class. Every field is a nullable String
 * keyed by its own property name, so any part of the address may be missing.
 */
package com.mirobex.reactnative.payments

import records.PropertyKey
import records.Source

data class ApplePayPostalAddress(
  @PropertyKey(key = "street") val street: String?,
  @PropertyKey(key = "city") val city: String?,
  @PropertyKey(key = "state") val state: String?,
  @PropertyKey(key = "postalCode") val postalCode: String?,
  @PropertyKey(key = "country") val country: String?,
  @PropertyKey(key = "isoCountryCode") val isoCountryCode: String?,
  @PropertyKey(key = "subAdministrativeArea") val subAdministrativeArea: String?,
  @PropertyKey(key = "subLocality") val subLocality: String?,
) : Source
