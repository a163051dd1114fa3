package payments.model

/**
 * Google Pay billing-address options: whether an address is required, and in which format.
 */
data class GooglePayOptions(val isEnabled: Boolean, val priceStatus: PriceStatus?)
