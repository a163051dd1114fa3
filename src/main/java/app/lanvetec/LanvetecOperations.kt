/*
 * Scanner module contract: register, then three suspending scans (barcode, one-sided, two-sided).
 * Each returns Either a ModuleError or the matching document type, so callers branch on which side
 * is filled.
 */
package app.lanvetec

import com.mirobex.reactnative.lanvetec.BarcodeDocument
import com.mirobex.reactnative.lanvetec.OneSidedDocument
import com.mirobex.reactnative.lanvetec.TwoSidedDocument
import com.mirobex.reactnative.shared.ModuleError
import modulecall.Either

/** What the LanvetecModule definition calls; each scan answers a document or a module error. */
interface LanvetecOperations {
    fun register()

    suspend fun scanBarcode(): Either<ModuleError, BarcodeDocument>

    suspend fun scanOneSided(): Either<ModuleError, OneSidedDocument>

    suspend fun scanTwoSided(): Either<ModuleError, TwoSidedDocument>
}
