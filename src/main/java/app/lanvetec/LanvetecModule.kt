/*
 * Runs the three scan operations: one-sided document, two-sided document and barcode. Each
 * operation builds a scanner for the current activity, asks for one scan type, and wraps the
 * matching result kind in a document object inside an Either. Every exception raised while
 * scanning, and any result of an unexpected kind, is returned as an Either failure. That failure
 * holds a ModuleError built by mapError, so the scan methods return failures as values instead of
 * throwing. scannerProvider is lateinit and must be assigned before any scan runs. register hands
 * this module to the registry obtained from the base class.
 */
package app.lanvetec

import android.app.Activity
import android.content.Context
import com.mirobex.features.lanvetec.domain.ConcurrentOperationException
import com.mirobex.features.lanvetec.domain.FailedToParseScanTypeException
import com.mirobex.features.lanvetec.domain.ImageResolveFailedException
import com.mirobex.features.lanvetec.domain.NoCameraAccessException
import com.mirobex.features.lanvetec.domain.NoCameraAvailableException
import com.mirobex.features.lanvetec.domain.PermissionDeniedException
import com.mirobex.features.lanvetec.domain.UnsupportedTypeException
import com.mirobex.features.lanvetec.domain.UserCancelledException
import com.mirobex.reactnative.lanvetec.BarcodeDocument
import com.mirobex.reactnative.lanvetec.LanvetecErrorCode
import com.mirobex.reactnative.lanvetec.OneSidedDocument
import com.mirobex.reactnative.lanvetec.TwoSidedDocument
import com.mirobex.reactnative.shared.ModuleError
import modulecall.Either
import scan.ScanResult
import scan.ScanType
import scan.Scanner
import scan.ScannerProvider

class LanvetecModule : LanvetecModuleBase() {
    lateinit var context: Context

    /**
     * Read by createScanner. If it is still unassigned, the access throws, and the scan methods
     * catch that and report it as an Unknown error.
     */
    lateinit var scannerProvider: ScannerProvider

    override fun register() {
        getRegistry().register(this)
    }

    /**
     * If currentActivity is null, the non-null cast throws. createScanner runs inside each scan's
     * try block, so this becomes an Either failure with code Unknown.
     */
    private fun requireActivity(): Activity = runtimeContext().currentActivity as Activity

    fun createScanner(): Scanner {
        return scannerProvider.create(requireActivity())
    }

    /**
     * Branches are tested top to bottom and the first matching type wins. For example, a
     * UserCancelledException gives UserCancelledOperation, and the plain Exception("Unknown
     * Error") thrown by the scan methods falls through to Unknown.
     */
    fun mapError(exception: Exception): ModuleError =
        when (exception) {
            is PermissionDeniedException -> createModuleError(exception, LanvetecErrorCode.PermissionDenied)
            is ImageResolveFailedException -> createModuleError(exception, LanvetecErrorCode.ResolveFailed)
            is NoCameraAvailableException -> createModuleError(exception, LanvetecErrorCode.NoCameraAvailable)
            is NoCameraAccessException -> createModuleError(exception, LanvetecErrorCode.NoCameraAccessAvailable)
            is FailedToParseScanTypeException -> createModuleError(exception, LanvetecErrorCode.ScanTypeParseFailed)
            is ConcurrentOperationException -> createModuleError(exception, LanvetecErrorCode.ConcurrentOperationError)
            is UserCancelledException -> createModuleError(exception, LanvetecErrorCode.UserCancelledOperation)
            is UnsupportedTypeException -> createModuleError(exception, LanvetecErrorCode.UnsupportedType)
            else -> createModuleError(exception, LanvetecErrorCode.Unknown)
        }

    /**
     * A null exception message is replaced by a fixed fallback text. The original exception is
     * kept as the cause so its stack trace is not lost.
     */
    fun createModuleError(
        originalException: Exception,
        code: LanvetecErrorCode,
    ): ModuleError =
        ModuleError(
            code,
            originalException.message ?: "An unknown error occurred",
            cause = originalException,
        )

    /**
     * The base class calls this when a bridged call throws, so thrown errors and returned failures
     * use the same code mapping.
     */
    override fun toModuleError(exception: Exception): ModuleError = mapError(exception)

    /**
     * The outer catch covers failures in createScanner and scan itself. The inner catch covers the
     * wrong-result case, and both paths go through mapError.
     */
    override suspend fun scanOneSided(): Either<ModuleError, OneSidedDocument> {
        try {
            val scanner = createScanner()
            val result = scanner.scan(ScanType.Document1Sided)
            try {
                if (result is ScanResult.Document1Sided) {
                    return Either.success(OneSidedDocument(result.front))
                }
                // Reached when scan returns some other ScanResult kind. The inner catch maps this
                // to code Unknown with the message "Unknown Error".
                throw Exception("Unknown Error")
            } catch (ex: Exception) {
                return Either.failure(mapError(ex))
            }
        } catch (ex: Exception) {
            return Either.failure(mapError(ex))
        }
    }

    /**
     * Same flow as scanOneSided, but it requests ScanType.Barcode and accepts only
     * ScanResult.Barcode.
     */
    override suspend fun scanBarcode(): Either<ModuleError, BarcodeDocument> {
        try {
            val scanner = createScanner()
            val result = scanner.scan(ScanType.Barcode)
            try {
                if (result is ScanResult.Barcode) {
                    return Either.success(BarcodeDocument(result.barcode))
                }
                throw Exception("Unknown Error")
            } catch (ex: Exception) {
                return Either.failure(mapError(ex))
            }
        } catch (ex: Exception) {
            return Either.failure(mapError(ex))
        }
    }

    /**
     * Same flow as scanOneSided, but it requests ScanType.Document2Sided and builds the document
     * from both the front and back images.
     */
    override suspend fun scanTwoSided(): Either<ModuleError, TwoSidedDocument> {
        try {
            val scanner = createScanner()
            val result = scanner.scan(ScanType.Document2Sided)
            try {
                if (result is ScanResult.Document2Sided) {
                    return Either.success(TwoSidedDocument(result.front, result.back))
                }
                throw Exception("Unknown Error")
            } catch (ex: Exception) {
                return Either.failure(mapError(ex))
            }
        } catch (ex: Exception) {
            return Either.failure(mapError(ex))
        }
    }
}
