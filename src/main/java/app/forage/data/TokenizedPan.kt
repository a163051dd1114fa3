package app.forage.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The EBT card of a tokenized payment method: its last four digits and vault token. JSON keys are
 * snake_case; state and type may be absent.
 */
@Serializable
@SerialName("com.mirobex.features.forage.domain.data.TokenizedPan")
data class TokenizedPan(
    @SerialName("last_4")
    val last4: String,
    val created: String? = null,
    val token: String,
    val state: String? = null,
    @SerialName("type")
    val cardType: String? = null,
)
