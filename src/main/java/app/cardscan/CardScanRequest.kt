/*
 * fromConfig copies CardScanConfig as it stands at call time; the three flags pass through
 * unchanged, and a null API key throws IllegalArgumentException.
 */
package app.cardscan

data class CardScanRequest(
    val apiKey: String,
    val enableExpiryExtraction: Boolean,
    val enableNameExtraction: Boolean,
    val enableEnterCardManually: Boolean,
) {
    companion object {
        fun fromConfig(): CardScanRequest {
            return CardScanRequest(
                requireNotNull(CardScanConfig.apiKey) { "Cardscan API key must be set" },
                CardScanConfig.enableExpiryExtraction,
                CardScanConfig.enableNameExtraction,
                CardScanConfig.enableEnterCardManually,
            )
        }
    }
}
