/*
 * Three kinds, matched one to one by ScanResult's subclasses.
 */
package scan

/**
 * What a scan captures: a barcode, or a document with one or two sides.
 */
enum class ScanType {
    Barcode,
    Document1Sided,
    Document2Sided
}
