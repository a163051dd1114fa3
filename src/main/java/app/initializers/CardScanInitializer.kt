/*
 * Logs the call, then configures the CardScan library process-wide: it sets an API key and turns
 * on manual entry, torch and auto-capture.
 */
package app.initializers

import android.content.Context
import cardscan.CardScan
import logging.AppLogger
import com.main.mirobex.MiroBexApplication.ApplicationInitializer

class CardScanInitializer : ApplicationInitializer {
    override fun initialize(context: Context) {
        AppLogger.info("CardScanInitializer", "initialize")
        CardScan.setApiKey("CARD_SCAN_API_KEY_PLACEHOLDER")
        CardScan.setManualEntryEnabled(true)
        CardScan.setTorchEnabled(true)
        CardScan.setAutoCaptureEnabled(true)
    }
}
