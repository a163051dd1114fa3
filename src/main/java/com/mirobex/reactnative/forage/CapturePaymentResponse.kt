/*
 * Holds the fields returned for a captured payment as a Source, with FieldKey binding each
 * property to a key that matches its own name; ForageAddress and ForageReceipt nest their own
 * records inside it.
 */
package com.mirobex.reactnative.forage

import records.FieldKey
import records.Source

/**
 * Money values such as amount and both settlement fields are kept as String, not as numbers; only
 * properties with a nullable type, like receipt and successDate, may be null, while
 * deliveryAddress and refunds are declared non-null.
 */
data class CapturePaymentResponse (
	@FieldKey(key = "amount")
	val amount: String,
	@FieldKey(key = "platformFee")
	val platformFee: String?,
	@FieldKey(key = "merchantFixedSettlement")
	val merchantFixedSettlement: String?,
	@FieldKey(key = "platformFixedSettlement")
	val platformFixedSettlement: String?,
	@FieldKey(key = "fundingType")
	val fundingType: String,
	@FieldKey(key = "description")
	val description: String,
	@FieldKey(key = "paymentMethod")
	val paymentMethod: String,
	@FieldKey(key = "deliveryAddress")
	val deliveryAddress: ForageAddress,
	@FieldKey(key = "isDelivery")
	val isDelivery: Boolean,
	@FieldKey(key = "tppLookupId")
	val tppLookupId: String?,
	@FieldKey(key = "customerId")
	val customerId: String?,
	@FieldKey(key = "externalOrderId")
	val externalOrderId: String?,
	@FieldKey(key = "ref")
	val ref: String,
	@FieldKey(key = "status")
	val status: String,
	@FieldKey(key = "created")
	val created: String,
	@FieldKey(key = "updated")
	val updated: String,
	@FieldKey(key = "successDate")
	val successDate: String?,
	@FieldKey(key = "refunds")
	val refunds: List<String>,
	@FieldKey(key = "receipt")
	val receipt: ForageReceipt?
) : Source
