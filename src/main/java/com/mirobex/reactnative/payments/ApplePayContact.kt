/*
 * Contact record that nests name and postal address records; all four fields are nullable, so any
 * may be missing.
 */
package com.mirobex.reactnative.payments

import records.FieldKey
import records.Source

data class ApplePayContact(

  @FieldKey(key = "emailAddress")
  val emailAddress: String?,

  @FieldKey(key = "name")
  val name: ApplePayContactNameComponents?,

  @FieldKey(key = "phoneNumber")
  val phoneNumber: String?,

  @FieldKey(key = "postalAddress")
  val postalAddress: ApplePayPostalAddress?

) : Source
