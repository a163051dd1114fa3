/*
 * Holds one captured payment as an immutable record implementing Source. Every property carries a
 * FieldKey whose key string equals the property's own name. It nests a ForageAddress for delivery
 * and an optional ForageReceipt. Amounts and timestamps are kept as strings, and refunds as a list
 * of strings.
 */
package com.mirobex.reactnative.forage

import records.FieldKey
import records.Source

/**
 * Only the properties declared with a question mark may hold null. The amount, fundingType, ref,
 * status, created and updated properties must always be set; successDate may be null.
 */
data class CapturePaymentData(
  @property:FieldKey(key = "amount")
  val amount: String,
  @property:FieldKey(key = "platformFee")
  val platformFee: String?,
  @property:FieldKey(key = "merchantFixedSettlement")
  val merchantFixedSettlement: String?,
  @property:FieldKey(key = "platformFixedSettlement")
  val platformFixedSettlement: String?,
  @property:FieldKey(key = "fundingType")
  val fundingType: String,
  @property:FieldKey(key = "description")
  val description: String,
  @property:FieldKey(key = "paymentMethod")
  val paymentMethod: String,
  @property:FieldKey(key = "deliveryAddress")
  val deliveryAddress: ForageAddress,
  @property:FieldKey(key = "isDelivery")
  val isDelivery: Boolean,
  @property:FieldKey(key = "tppLookupId")
  val tppLookupId: String?,
  @property:FieldKey(key = "customerId")
  val customerId: String?,
  @property:FieldKey(key = "externalOrderId")
  val externalOrderId: String?,
  @property:FieldKey(key = "ref")
  val ref: String,
  @property:FieldKey(key = "status")
  val status: String,
  @property:FieldKey(key = "created")
  val created: String,
  @property:FieldKey(key = "updated")
  val updated: String,
  @property:FieldKey(key = "successDate")
  val successDate: String?,
  @property:FieldKey(key = "refunds")
  val refunds: List<String>,
  @property:FieldKey(key = "receipt")
  val receipt: ForageReceipt?
) : Source
