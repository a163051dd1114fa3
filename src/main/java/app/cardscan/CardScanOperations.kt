/*
 * Declares a create hook plus a suspending scan that yields a CardScanResponse and a suspending
 * support check.
 */
package app.cardscan

import com.mirobex.reactnative.cardscan.CardScanResponse

/** What the CardScanModule definition calls. */
interface CardScanOperations {
    fun onCreateModule()

    suspend fun scan(): CardScanResponse

    suspend fun isSupportedAsync(): Boolean
}
