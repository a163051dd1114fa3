/*
 * Each subclass carries the captured strings for one ScanType: one for a barcode or a single side,
 * two for front and back.
 */
package scan

/**
 * Closed set of scan outcomes, so a `when` over it can be exhaustive.
 */
sealed class ScanResult() {
    data class Barcode(val barcode: String) : ScanResult()
    data class Document1Sided(val front: String) : ScanResult()
    data class Document2Sided(val front: String, val back: String) : ScanResult()
}
