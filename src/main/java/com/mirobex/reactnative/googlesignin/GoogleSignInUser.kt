package com.mirobex.reactnative.googlesignin

import oi0.b_2
import expo.modules.kotlin.records.Record

/**
 * A Google sign-in user.
 *
 * @property idToken
 *   The google id token
 * @property id
 *   The google oauth identifier.
 * @property name
 *   The name of the user.
 * @property email
 *   The email of the user.
 * @property givenName
 *   The given name of the user
 * @property familyName
 *   The family name of the user.
 * @property photo
 *   A profile picture url of the user.
 *
 * @platform android
 */
data class GoogleSignInUser(
  @b_2("idToken")
  val idToken: String?,
  @b_2("id")
  val id: String?,
  @b_2("name")
  val name: String?,
  @b_2("email")
  val email: String?,
  @b_2("givenName")
  val givenName: String?,
  @b_2("familyName")
  val familyName: String?,
  @b_2("photo")
  val photo: String?
) : Record
