package app.forage.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where a payment's order is delivered; only the two street lines may be null.
 */
@Serializable
@SerialName("com.mirobex.features.forage.domain.data.DeliveryAddress")
data class DeliveryAddress(
    val city: String,
    val country: String,
    val line1: String?,
    val line2: String?,
    val zipcode: String,
    val state: String,
)
