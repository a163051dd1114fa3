/*
 * Serializable pair of snap and cash amounts, both held as mutable strings.
 */
package app.forage.data

@kotlinx.serialization.Serializable
data class BalanceResponse(
	var snap: String,
	var cash: String
)
