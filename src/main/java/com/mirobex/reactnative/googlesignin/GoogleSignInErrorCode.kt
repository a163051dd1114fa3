package com.mirobex.reactnative.googlesignin

import expo.modules.kotlin.types.Enumerable

/**
 * Error codes of Google sign-in.
 *
 * @property Parsing
 * Failed to parse the Google Credential
 * @property IllegalState
 * User lacks correct state
 * @property UserCancelled
 * User dismissed the Google UI
 * @property NoCredentials
 * No credentials are found.
 * @property Unknown
 * An unknown error occurred
 *
 * @platform android
 */
enum class GoogleSignInErrorCode(
  val key: String
) : Enumerable {
  /**
   * Failed to parse the Google Credential
   */
  Parsing("E_GOOGLE_SIGN_IN_PARSING"),

  /**
   * User lacks correct state
   */
  IllegalState("E_GOOGLE_SIGN_IN_ILLEGAL_STATE"),

  /**
   * User dismissed the Google UI
   */
  UserCancelled("E_GOOGLE_SIGN_IN_USER_CANCELLED"),

  /**
   * No credentials are found.
   */
  NoCredentials("E_GOOGLE_SIGN_IN_NO_CREDENTIALS"),

  /**
   * An unknown error occurred
   */
  Unknown("E_GOOGLE_SIGN_IN_UNKNOWN")
}
