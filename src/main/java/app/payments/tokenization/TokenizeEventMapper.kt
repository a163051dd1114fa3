/*
 * Turns a tokenization request, and for failures the thrown error, into the analytics event for
 * that payment method and stage. Each mapping function switches on the request's concrete type.
 * The failure path first reduces the throwable to a numeric code and message, then places both in
 * that method's Failed event. Because the when expressions have no else branch, adding a
 * PaymentMethodParams subtype stops compilation until every mapping handles it. The mapper keeps
 * no state, so its functions can be called in any order.
 */
package app.payments.tokenization

import app.payment.PaymentMethod
import app.payment.PaymentMethodDetails
import app.payment.PaymentMethodParams
import app.payment.VaultRequest
import com.braintreepayments.api.AuthenticationException
import com.braintreepayments.api.AuthorizationException
import com.braintreepayments.api.ConfigurationException
import com.braintreepayments.api.ServerException
import com.braintreepayments.api.UnexpectedException
import com.braintreepayments.api.UpgradeRequiredException
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.UnsupportedPaymentException
import threedsecure.ThreeDSecureCanceledException
import threedsecure.ThreeDSecureFailedException

class TokenizeEventMapper {

    /**
     * These codes become the errorCode in Failed events; any exception that exceptionToErrorCode
     * does not match gets code 0 instead.
     */
    companion object {
        const val CODE_USER_CANCELED = 1
        const val CODE_UNSUPPORTED_PAYMENT = 3
        const val CODE_INIT_ERROR = 20
        const val CODE_INVALID_REQUEST = 41
    }

    /**
     * 3-D Secure events carry the request's btRequest, and the Venmo unvaulted and Google Pay
     * events carry details built from the request total and currency. Plain credit card requests
     * map to the LocalPay events.
     */
    fun toStartEvent(request: PaymentMethodParams): TokenizeEvent = when (request) {
        is PaymentMethodDetails.ThreeDSecure -> CardTokenizeEvent.Started(
            details = request.btRequest
        )
        is PaymentMethodDetails.CreditCard -> LocalPayTokenizeEvent.Started
        is PaymentMethodDetails.PayPalVault -> PayPalTokenizeEvent.Started
        is PaymentMethodDetails.VenmoVault -> VenmoTokenizeEvent.Started
        is PaymentMethodDetails.Cvv -> CvvTokenizeEvent.Started
        is PaymentMethodDetails.VenmoUnvaulted -> WalletTokenizeEvent.StartedWithDetails(
            paymentMethod = PaymentMethod.Venmo,
            details = WalletTokenizeEvent.StartedWithDetails.Details.from(request.total, request.currency)
        )
        is PaymentMethodDetails.GooglePay -> WalletTokenizeEvent.StartedWithDetails(
            paymentMethod= PaymentMethod.GooglePay,
            details = WalletTokenizeEvent.StartedWithDetails.Details.from(request.total, request.currency)
        )
        is VaultRequest.CashAppVault -> LoginTokenizeEvent.Started
    }

    /**
     * Matches toStartEvent branch by branch, but wallet finishes carry only the payment method and
     * no amount details.
     */
    fun toFinishEvent(request: PaymentMethodParams): TokenizeEvent = when (request) {
        is PaymentMethodDetails.ThreeDSecure -> CardTokenizeEvent.Finished(
            details = request.btRequest
        )
        is PaymentMethodDetails.CreditCard -> LocalPayTokenizeEvent.Finished
        is PaymentMethodDetails.PayPalVault -> PayPalTokenizeEvent.Finished
        is PaymentMethodDetails.VenmoVault -> VenmoTokenizeEvent.Finished
        is PaymentMethodDetails.Cvv -> CvvTokenizeEvent.Finished
        is PaymentMethodDetails.VenmoUnvaulted -> WalletTokenizeEvent.Finished(paymentMethod = PaymentMethod.Venmo)
        is PaymentMethodDetails.GooglePay -> WalletTokenizeEvent.Finished(paymentMethod = PaymentMethod.GooglePay)
        is VaultRequest.CashAppVault -> LoginTokenizeEvent.Finished
    }

    fun toFailedEvent(request: PaymentMethodParams, t: Throwable): TokenizeEvent {
        // Destructures the pair so that every branch below shares one code and message; a
        // non-Exception throwable arrives here as code 0.
        val (errorCode, errorMessage) = throwableToErrorCode(t)

        // Within 3-D Secure, only ThreeDSecureFailedException yields FailedWithReason; a cancel
        // and any other throwable both yield the plain Failed event with the request's btRequest.
        return when (request) {
            is PaymentMethodDetails.ThreeDSecure -> when (t) {
                is ThreeDSecureCanceledException -> CardTokenizeEvent.Failed(errorCode, errorMessage, request.btRequest)
                is ThreeDSecureFailedException -> CardTokenizeEvent.FailedWithReason(errorCode, errorMessage, request.btRequest)
                else -> CardTokenizeEvent.Failed(errorCode, errorMessage, request.btRequest)
            }
            is PaymentMethodDetails.CreditCard -> LocalPayTokenizeEvent.Failed(errorCode, errorMessage)
            is PaymentMethodDetails.PayPalVault -> PayPalTokenizeEvent.Failed(errorCode, errorMessage)
            is PaymentMethodDetails.VenmoVault -> VenmoTokenizeEvent.Failed(errorCode, errorMessage)
            is PaymentMethodDetails.Cvv -> CvvTokenizeEvent.Failed(errorCode, errorMessage)
            is PaymentMethodDetails.VenmoUnvaulted -> WalletTokenizeEvent.Failed(PaymentMethod.Venmo, errorCode, errorMessage)
            is PaymentMethodDetails.GooglePay -> WalletTokenizeEvent.Failed(PaymentMethod.GooglePay, errorCode, errorMessage)
            is VaultRequest.CashAppVault -> LoginTokenizeEvent.Failed(errorCode, errorMessage)
        }
    }

    /**
     * Returns null for CVV and plain credit card requests, so callers must skip logging then.
     * PayPal and Venmo vault give their Canceled events, and the wallets give Started. Only Cash
     * App reads reason, and with the default User it yields UserStarted.
     */
    fun toEventWithReason(request: PaymentMethodParams, reason: StartReason = StartReason.User): TokenizeEvent? = when (request) {
        is PaymentMethodDetails.GooglePay -> WalletTokenizeEvent.Started(paymentMethod = PaymentMethod.GooglePay)
        is PaymentMethodDetails.ThreeDSecure -> CardTokenizeEvent.StartedWithReason(request.btRequest)
        is PaymentMethodDetails.PayPalVault -> PayPalTokenizeEvent.Canceled
        is PaymentMethodDetails.VenmoUnvaulted -> WalletTokenizeEvent.Started(paymentMethod = PaymentMethod.Venmo)
        is PaymentMethodDetails.VenmoVault -> VenmoTokenizeEvent.Canceled
        is VaultRequest.CashAppVault -> when (reason) {
            // This nested when also has no else, so adding a StartReason value requires a branch
            // here.
            StartReason.User -> LoginTokenizeEvent.UserStarted
            StartReason.StoreRedirect -> LoginTokenizeEvent.StoreRedirectStarted
        }
        is PaymentMethodDetails.Cvv -> null
        is PaymentMethodDetails.CreditCard -> null
    }

    /**
     * Branches are tested from the top, and the first matching type wins. The six Braintree setup
     * exceptions share CODE_INIT_ERROR and a fallback message about Braintree init. A null e, or
     * an unmatched type, falls to the else branch: null gives (0, "Unknown error"), while an
     * unmatched type keeps its own message if it has one.
     */
    fun exceptionToErrorCode(e: Exception?): Pair<Int, String> = when (e) {
        is AuthenticationException -> CODE_INIT_ERROR to (e.message ?: "Failed to init braintree")
        is AuthorizationException -> CODE_INIT_ERROR to (e.message ?: "Failed to init braintree")
        is UpgradeRequiredException -> CODE_INIT_ERROR to (e.message ?: "Failed to init braintree")
        is ConfigurationException -> CODE_INIT_ERROR to (e.message ?: "Failed to init braintree")
        is ServerException -> CODE_INIT_ERROR to (e.message ?: "Failed to init braintree")
        is UnexpectedException -> CODE_INIT_ERROR to (e.message ?: "Failed to init braintree")
        is UserCanceledException -> CODE_USER_CANCELED to (e.message ?: "Unknown error")
        is UnsupportedPaymentException -> CODE_UNSUPPORTED_PAYMENT to (e.message ?: "Unknown error")
        is IllegalArgumentException -> CODE_INVALID_REQUEST to (e.message ?: "Unknown error")
        else -> 0 to (e?.message ?: "Unknown error")
    }

    // Throwables that are not exceptions are reported as unknown errors
    fun throwableToErrorCode(t: Throwable?): Pair<Int, String> = exceptionToErrorCode(t as? Exception)
}
