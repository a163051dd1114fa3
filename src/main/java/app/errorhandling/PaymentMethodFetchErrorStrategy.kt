/*
 * Handles a failed PaymentMethod fetch by calling errorClose, logging the payment method reference
 * with the underlying cause, and returning the matching failure result. Any other exception is
 * passed on to the base strategy, which makes this one link in a chain of strategies.
 */
package app.errorhandling

import com.joinforage.forage.android.core.services.forageapi.paymentmethod.FetchPaymentMethodService
import responses.FailureResponses
import telemetry.EventLogger

class PaymentMethodFetchErrorStrategy(
    private val logLogger: EventLogger,
    private val baseErrorStrategy: ErrorStrategy
) : ErrorStrategy {
    override suspend fun handleError(exception: Throwable, errorClose: () -> Unit): Result<Unit> {
        return if (exception is FetchPaymentMethodService.FailedToFetchPaymentMethodException) {
            errorClose()
            logLogger.log(
                "[END] Submission failed.\n\nFailed to fetch PaymentMethod ${exception.paymentMethodRef}",
                exception.cause
            )
            FailureResponses.forPaymentMethod(exception.paymentMethodRef)
        } else {
            // Returning the base strategy's result keeps unmatched errors handled further down the
            // chain.
            baseErrorStrategy.handleError(exception, errorClose)
        }
    }
}
