package app.cardscan

import com.mirobex.reactnative.cardscan.CardScanResponse

/** What the CardScanModule definition calls. */
interface NonceResult {
    fun onCreateModule()

    suspend fun scan(): CardScanResponse

    suspend fun isSupportedAsync(): Boolean
}
