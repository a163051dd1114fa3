/*
 * Turns each scanner outcome callback into a CardScanResponse written into a shared Ref.ObjectRef,
 * which the caller reads once the scan ends. Five outcomes build a Canceled response with no
 * payload, differing only in canceledReason, and f builds the Scanned one. Each call overwrites
 * the holder, so the last outcome reported wins. If no outcome is reported, the holder keeps its
 * starting value.
 */
package app.cardscan

import com.getbouncer.cardscan.ui.CardScanActivityResult
import com.mirobex.reactnative.cardscan.CardScanAction
import com.mirobex.reactnative.cardscan.CardScanCanceledReason
import com.mirobex.reactnative.cardscan.CardScanPayload
import com.mirobex.reactnative.cardscan.CardScanResponse
import kotlin.jvm.internal.Ref
import frames.c_2

// Stores a response for each scan outcome in the given holder
internal class CardScanResultCallback(private val resultHolder: Ref.ObjectRef<CardScanResponse?>) : c_2 {
    /**
     * Canceled with reason Unknown; scanId passes through unchanged and may be null.
     */
    override fun a(scanId: String?) {
        resultHolder.element = CardScanResponse(
            action = CardScanAction.Canceled,
            payload = null,
            canceledReason = CardScanCanceledReason.Unknown,
            scanId = scanId,
        )
    }

    /**
     * Manual entry is reported as a cancel with no payload.
     */
    override fun b(scanId: String?) {
        resultHolder.element = CardScanResponse(
            action = CardScanAction.Canceled,
            payload = null,
            canceledReason = CardScanCanceledReason.EnterCardManually,
            scanId = scanId,
        )
    }

    /**
     * Reason CamerError, with a null payload.
     */
    override fun c(scanId: String?) {
        resultHolder.element = CardScanResponse(
            action = CardScanAction.Canceled,
            payload = null,
            canceledReason = CardScanCanceledReason.CamerError,
            scanId = scanId,
        )
    }

    /**
     * Reason FatalError, with a null payload like the other cancel cases.
     */
    override fun d(scanId: String?) {
        resultHolder.element = CardScanResponse(
            action = CardScanAction.Canceled,
            payload = null,
            canceledReason = CardScanCanceledReason.FatalError,
            scanId = scanId,
        )
    }

    /**
     * Reason UserCanceled.
     */
    override fun e(scanId: String?) {
        resultHolder.element = CardScanResponse(
            action = CardScanAction.Canceled,
            payload = null,
            canceledReason = CardScanCanceledReason.UserCanceled,
            scanId = scanId,
        )
    }

    /**
     * This is the only outcome with a payload and a null canceledReason; the scanId is the
     * callback argument.
     */
    override fun f(scanId: String?, scanResult: CardScanActivityResult) {
        // Each payload field is copied straight from scanResult without checks, so error travels
        // inside a Scanned response and does not turn it into a cancel.
        resultHolder.element = CardScanResponse(
            action = CardScanAction.Scanned,
            payload = CardScanPayload(
                number = scanResult.h(),
                expiryDay = scanResult.b(),
                expiryMonth = scanResult.d(),
                expiryYear = scanResult.e(),
                issuer = scanResult.f(),
                cvc = scanResult.g(),
                cardholderName = scanResult.a(),
                error = scanResult.c(),
            ),
            canceledReason = null,
            scanId = scanId,
        )
    }
}
