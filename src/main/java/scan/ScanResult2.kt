package scan

/**
 * Closed set of scan outcomes, so a `when` over it can be exhaustive.
 */
sealed class ScanResult2() {
    data class Barcode(val barcode: String) : ScanResult2()
    data class Document1Sided(val front: String) : ScanResult2()
    data class Document2Sided(val front: String, val back: String) : ScanResult2()
}
