/*
 * Bundles merchant account, bearer token and payment method ref as non-null strings in one Source
 * record, each keyed by its property name.
 */
package com.mirobex.reactnative.forage

import records.FieldKey
import records.Source

data class CapturePaymentParams(
  @property:FieldKey(key = "merchantAccount")
  val merchantAccount: String,
  @property:FieldKey(key = "bearerToken")
  val bearerToken: String,
  @property:FieldKey(key = "paymentMethodRef")
  val paymentMethodRef: String
) : Source
