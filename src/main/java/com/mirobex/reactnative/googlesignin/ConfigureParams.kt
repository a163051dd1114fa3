package com.mirobex.reactnative.googlesignin

import oi0.b_2
import expo.modules.kotlin.records.Record

/**
 * The parameters for configuring Google sign-in.
 *
 * @property iosClientId
 *   The iOS client id
 * @property webClientId
 *   The web client id
 *
 * @platform android
 */
data class ConfigureParams(
  @b_2("iosClientId")
  val iosClientId: String?,
  @b_2("webClientId")
  val webClientId: String?
) : Record
