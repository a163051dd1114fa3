/*
 * A read-through view: apiKey and the manual-entry flag are fetched from CardScan on every access,
 * so later changes there show up, while both extraction flags are fixed constants.
 */
package app.cardscan

import cardscan.CardScan

/**
 * The card-scan settings as scans read them: the key and manual entry are the ones set through
 * [CardScan] at start; expiry and cardholder name are always extracted.
 */
object CardScanConfig {
    val apiKey: String?
        get() = CardScan.apiKey

    val enableEnterCardManually: Boolean
        get() = CardScan.isManualEntryEnabled

    const val enableExpiryExtraction: Boolean = true

    const val enableNameExtraction: Boolean = true
}
