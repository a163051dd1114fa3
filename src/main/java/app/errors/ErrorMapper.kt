/*
 * Builds the ModuleError that JavaScript receives from a payment failure. map unwraps a
 * PaymentsManagerException to its cause, and codeFor picks the code from the unwrapped type. The
 * error's message and cause also come from that unwrapped failure.
 */
package app.errors

import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.ErrorWithResponse
import com.braintreepayments.api.InvalidArgumentException
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.ClientAppNotInstalledException
import com.mirobex.features.payments.domain.exceptions.PaymentsManagerException
import com.mirobex.features.payments.domain.exceptions.ThreeDSecureAuthorizationException
import com.mirobex.features.payments.domain.exceptions.ThreeDSecureNotPossibleException
import com.mirobex.features.payments.domain.exceptions.UnsupportedPaymentException
import com.mirobex.reactnative.payments.PaymentsErrorCode
import com.mirobex.reactnative.shared.ModuleError
import threedsecure.ThreeDSecureCanceledException
import threedsecure.ThreeDSecureFailedException

/**
 * Maps a payment flow's failure to the error JavaScript gets. The gateway wraps failures in
 * [PaymentsManagerException]; its cause decides the code and gives the message.
 */
class ErrorMapper {
    fun map(exception: Exception): ModuleError {
        // Only one level is unwrapped. A PaymentsManagerException whose cause is null or not an
        // Exception is kept as it is, and any other exception is used directly.
        val failure = (exception as? PaymentsManagerException)?.cause as? Exception ?: exception
        return ModuleError(code = codeFor(failure), message = failure.message, cause = failure)
    }

    /**
     * Branches are tried top to bottom and the first match wins. Any earlier type that is also a
     * BraintreeException therefore keeps its own code, and anything unmatched falls to
     * PaymentRequestFailed. For example, a ThreeDSecureCanceledException yields
     * ThreeDsNotPossible, not ThreeDsFailed.
     */
    private fun codeFor(failure: Exception): PaymentsErrorCode = when (failure) {
        is ClientAppNotInstalledException -> PaymentsErrorCode.StoreRedirect
        is UserCanceledException -> PaymentsErrorCode.CanceledByUser
        is UnsupportedPaymentException -> PaymentsErrorCode.PaymentSystemNotSupported
        // 3-D Secure that never ran, as against 3-D Secure that ran and did not authenticate.
        is ThreeDSecureNotPossibleException, is ThreeDSecureCanceledException -> PaymentsErrorCode.ThreeDsNotPossible
        is ThreeDSecureAuthorizationException, is ThreeDSecureFailedException -> PaymentsErrorCode.ThreeDsFailed
        is ErrorWithResponse, is InvalidArgumentException -> PaymentsErrorCode.BadInputData
        is BraintreeException -> PaymentsErrorCode.TokenizeRequestFailed
        else -> PaymentsErrorCode.PaymentRequestFailed
    }
}
