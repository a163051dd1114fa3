/*
 * Immutable snapshot of the sheet that onState sends: whether every field is complete, per-field
 * validation errors, and the focused field or null.
 */
package com.mirobex.reactnative.forage

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class ForagePaymentSheetState(
  @Field
  val isComplete: Boolean,

  @Field
  val completionErrors: Map<ForagePaymentSheetFieldType, PaymentSheetError>,

  @Field
  val focusedElement: ForagePaymentSheetFieldType?
) : Record
