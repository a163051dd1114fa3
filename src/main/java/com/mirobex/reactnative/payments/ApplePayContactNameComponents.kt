/*
 * The parts of a contact's name, each an optional string under its own key; ApplePayContact holds
 * one of these as its name field.
 */
package com.mirobex.reactnative.payments

import records.FieldKey
import records.Source

data class ApplePayContactNameComponents(

  @FieldKey(key = "namePrefix")
  val namePrefix: String?,

  @FieldKey(key = "givenName")
  val givenName: String?,

  @FieldKey(key = "middleName")
  val middleName: String?,

  @FieldKey(key = "familyName")
  val familyName: String?,

  @FieldKey(key = "nameSuffix")
  val nameSuffix: String?,

  @FieldKey(key = "nickname")
  val nickname: String?

) : Source
