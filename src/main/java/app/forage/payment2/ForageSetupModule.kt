/*
 * Injects itself through the host component in register(), then builds a ForageConfig from the
 * merchant ID and session token in setup and passes it to the configurator.
 */
package app.forage.payment2

import app.forage.config.ForageConfig
import app.forage.payment.ForageConfigurator
import com.mirobex.reactnative.forage.ForageSetupParams
import com.mirobex.reactnative.forage.ForageSetupResponse
import com.mirobex.reactnative.shared.ModuleError

internal class ForageSetupModule : BaseForageModule() {

    lateinit var configureForage: ForageConfigurator

    override fun register() {
        getModuleRegistry().inject(this)
    }

    override fun toModuleError(exception: Exception): ModuleError = ForageHelpers.toModuleError(exception)

    /**
     * Returns the ForageSetupResponse object itself; configure failures propagate to the base
     * class, which logs and converts them.
     */
    override suspend fun setup(params: ForageSetupParams): ForageSetupResponse {
        configureForage.configure(
            ForageConfig(
                params.merchantID,
                params.sessionToken
            )
        )
        return ForageSetupResponse
    }
}
