/*
 * Serializable card record that maps snake_case JSON keys to Kotlin properties, with expiry as a
 * numeric month and year.
 */
package app.forage.data

import kotlinx.serialization.SerialName

/**
 * Of all these fields, only created may be null.
 */
@kotlinx.serialization.Serializable
data class CreditDebitCard(
	@SerialName("last_4") val last4: String,
	val brand: String,
	@SerialName("exp_month") val expMonth: Int,
	@SerialName("exp_year") val expYear: Int,
	@SerialName("is_hsa_fsa") val isHsaFsa: Boolean,
	@SerialName("psp_customer_id") val pspCustomerId: String,
	@SerialName("payment_method_id") val paymentMethodId: String,
	val created: String?
)
