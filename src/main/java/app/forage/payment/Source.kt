package app.forage.payment

import app.forage.config.ForageConfig

/**
 * Applies the JS side's Forage set-up: the merchant and session go to the client, whose elements
 * pick them up.
 */
class Source(private val forageClient: ForageClient) {
    fun configure(config: ForageConfig) {
        forageClient.updateConfiguration(q90.d_2(config.merchantId, config.sessionToken))
    }
}
