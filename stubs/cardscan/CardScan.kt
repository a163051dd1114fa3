// Stand-in for the card-scan SDK's global settings (cardscan.CardScan, an AAR): the API key and
// the scan screen's options, used by every later scan.
package cardscan

object CardScan {
    @Volatile
    var apiKey: String? = null
        private set

    @Volatile
    var isManualEntryEnabled: Boolean = false
        private set

    @Volatile
    var isTorchEnabled: Boolean = false
        private set

    @Volatile
    var isAutoCaptureEnabled: Boolean = false
        private set

    fun setApiKey(key: String) {
        apiKey = key
    }

    fun setManualEntryEnabled(enabled: Boolean) {
        isManualEntryEnabled = enabled
    }

    fun setTorchEnabled(enabled: Boolean) {
        isTorchEnabled = enabled
    }

    fun setAutoCaptureEnabled(enabled: Boolean) {
        isAutoCaptureEnabled = enabled
    }
}
