/*
 * Serializable payment method record whose card details may be of any type T; balance, card and
 * customer id default to null when absent.
 */
package app.forage.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mirobex.features.forage.domain.data.PaymentMethod")
data class PaymentMethod<T>(
    val ref: String,
    val type: String,
    val balance: Balance? = null,
    val card: T? = null,
    @SerialName("customer_id")
    val customerId: String? = null,
) {
    companion object
}
