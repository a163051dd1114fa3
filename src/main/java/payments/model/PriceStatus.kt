/*
 * Has two constants, so a when over this enum needs both branches.
 */
package payments.model

/**
 * How much of the billing address Google Pay returns: the full address or the minimum (name,
 * country and postal code).
 */
enum class PriceStatus {
    Full,
    Min,
}
