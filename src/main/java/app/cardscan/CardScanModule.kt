/*
 * On creation, passes the application context and API key to CardScanActivity and registers with
 * the registrar. Each scan then builds a request from CardScanConfig and runs it through a new
 * CardScanLauncher on the current Activity.
 */
package app.cardscan

import android.app.Activity
import android.content.Context
import com.getbouncer.cardscan.ui.CardScanActivity
import com.mirobex.reactnative.cardscan.CardScanResponse
import com.mirobex.reactnative.shared.ModuleError

class CardScanModule : BaseCardScanModule() {
    /**
     * Must be assigned before the first scan; otherwise UninitializedPropertyAccessException
     * reaches the base wrapper and is reported as E_CARDSCAN_UNKNOWN.
     */
    lateinit var cardScanProvider: CardScanProvider

    private val requireActivity: Activity
        get() = requireNotNull(appContext.getCurrentActivity()) {
            "CardscanModule requires a current Activity to function"
        }

    private val requireApplicationContext: Context
        get() {
            return appContext.y()?.applicationContext ?: throw IllegalArgumentException("Required value was null.")
        }

    override fun onCreateModule() {
        // This local shadows the module's appContext property, so below it means the application
        // Context.
        val appContext = requireApplicationContext
        // A missing API key stops creation here, before the scanner is set up or the module is
        // registered with the registrar.
        val apiKey = CardScanConfig.apiKey ?: throw IllegalArgumentException("Required value was null.")

        CardScanActivity.T.l(
            context = appContext,
            cardScanApiKey = apiKey,
            enableIntelligentScanner = true,
        )

        requireCardScanRegistrar.register(this)
    }

    /**
     * The receiver is evaluated first, so the launcher is created and the Activity checked before
     * CardScanConfig is read; a null API key then throws before launch.
     */
    override suspend fun scan(): CardScanResponse {
        return createScanner().launch(CardScanRequest.fromConfig())
    }

    override suspend fun isSupportedAsync(): Boolean {
        return true
    }

    fun createScanner(): CardScanLauncher {
        return cardScanProvider.createLauncher(requireActivity)
    }

    /**
     * Every exception gets the same code; only the message varies, with a fixed fallback when the
     * exception has none.
     */
    override fun toModuleError(exception: Exception): ModuleError {
        return ModuleError(
            code = "E_CARDSCAN_UNKNOWN",
            message = exception.message ?: "An error occurred in CardscanModule",
        )
    }
}
