// Stand-in for the card-scan SDK's result callback (com.getbouncer.cardscan.ui.CardScanActivityResultHandler,
// an AAR) under its minified name: a = canceled for an unknown reason, b = the user chose manual
// entry, c = camera error, d = fatal error, e = the user backed out, f = a card was scanned.
package frames

import com.getbouncer.cardscan.ui.CardScanActivityResult

interface c_2 {
    fun a(scanId: String?)

    fun b(scanId: String?)

    fun c(scanId: String?)

    fun d(scanId: String?)

    fun e(scanId: String?)

    fun f(scanId: String?, scanResult: CardScanActivityResult)
}
