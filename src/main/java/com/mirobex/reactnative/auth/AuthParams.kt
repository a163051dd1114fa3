/*
 * Auth parameter record with a required token and an optional userId.
 */
package com.mirobex.reactnative.auth

import records.Key
import records.Source

internal data class AuthParams(
  @Key("token")
  val token: String,
  @Key("userId")
  val userId: String?,
) : Source
