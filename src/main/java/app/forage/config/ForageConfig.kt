package app.forage.config

/**
 * The merchant and session that Forage calls run under, as the JS side sets them up.
 */
data class ForageConfig(
    val merchantId: String,
    val sessionToken: String,
)
