/*
 * The app's ForageConfig and the SDK's share a name, so the SDK one is imported as
 * SdkForageConfig. Both fields pass through unchanged, merchant id first.
 */
package app.forage.payment

import app.forage.config.ForageConfig
import com.joinforage.forage.android.core.services.ForageConfig as SdkForageConfig

/**
 * Applies the JS side's Forage set-up: the merchant and session go to the client, whose elements
 * pick them up.
 */
class ForageConfigurator(private val forageClient: ForageClient) {
    fun configure(config: ForageConfig) {
        forageClient.updateConfiguration(SdkForageConfig(config.merchantId, config.sessionToken))
    }
}
