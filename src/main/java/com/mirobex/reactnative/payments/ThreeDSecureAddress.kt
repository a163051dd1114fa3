/*
 * Holds a person's name, postal address and phone number for a 3-D Secure check, as
 * ThreeDSecureRequest's billing or shipping address.
 */
package com.mirobex.reactnative.payments

import records.Key
import records.Source

/**
 * Every field is nullable, so any part of the address may be absent.
 */
data class ThreeDSecureAddress(
  @property:Key("givenName") val givenName: String?,
  @property:Key("surname") val surname: String?,
  @property:Key("streetAddress") val streetAddress: String?,
  @property:Key("extendedAddress") val extendedAddress: String?,
  @property:Key("locality") val locality: String?,
  @property:Key("region") val region: String?,
  @property:Key("postalCode") val postalCode: String?,
  @property:Key("countryCodeAlpha2") val countryCodeAlpha2: String?,
  @property:Key("phoneNumber") val phoneNumber: String?
) : Source
