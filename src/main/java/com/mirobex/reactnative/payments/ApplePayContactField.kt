/*
 * Contact field constants; every key except phoneticName matches a @FieldKey key in
 * ApplePayContact.
 */
package com.mirobex.reactnative.payments

import expo.modules.kotlin.types.Enumerable

enum class ApplePayContactField(val key: String) : Enumerable {
  PostalAddress("postalAddress"),

  EmailAddress("emailAddress"),

  PhoneNumber("phoneNumber"),

  Name("name"),

  PhoneticName("phoneticName")
}
