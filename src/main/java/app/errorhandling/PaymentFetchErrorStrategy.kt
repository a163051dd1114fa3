/*
 * Handles a failed Payment fetch by calling errorClose, logging the payment reference with the
 * exception's cause, and returning the failure result built for that reference. Every other
 * exception goes unchanged to the wrapped strategy, so strategies can be chained.
 */
package app.errorhandling

import com.joinforage.forage.android.core.services.forageapi.payment.PaymentService
import responses.FailureResponses
import telemetry.EventLogger

class PaymentFetchErrorStrategy(
    private val logLogger: EventLogger,
    private val baseErrorStrategy: ErrorStrategy
) : ErrorStrategy {
    override suspend fun handleError(exception: Throwable, errorClose: () -> Unit): Result<Unit> {
        return if (exception is PaymentService.FailedToFetchPaymentException) {
            // The close callback runs before logging, so it has already happened even if logging
            // throws.
            errorClose()
            logLogger.log(
                "[END] Submission failed.\n\nFailed to fetch Payment ${exception.paymentRef}",
                exception.cause
            )
            FailureResponses.forPayment(exception.paymentRef)
        } else {
            baseErrorStrategy.handleError(exception, errorClose)
        }
    }
}
