/*
 * Serializable receipt record that maps snake_case keys to Kotlin properties through SerialName;
 * each amount is kept as a String, and no field has a default, so every key must be present when
 * decoding.
 */
package app.forage.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mirobex.features.forage.domain.data.Receipt")
data class Receipt(
    @SerialName("ref_number")
    val refNumber: String,
    @SerialName("snap_amount")
    val snapAmount: String,
    @SerialName("ebt_cash_amount")
    val ebtCashAmount: String,
    @SerialName("other_amount")
    val otherAmount: String,
    @SerialName("sales_tax_applied")
    val salesTaxApplied: String,
    val balance: Balance,
    @SerialName("last_4")
    val last4: String,
    val message: String,
    @SerialName("transaction_type")
    val transactionType: String,
    val created: String,
) {
    /**
     * The empty companion lets extension functions be declared on Receipt.Companion.
     */
    companion object
}
