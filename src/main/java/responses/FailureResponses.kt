/*
 * Builds failed Results, each carrying a ForageException with the same code and a message naming
 * the object that could not be fetched.
 */
package responses

import com.mirobex.features.forage.domain.ForageException

/**
 * The failed results of a submission whose payment or payment method could not be fetched.
 */
object FailureResponses {
    private const val UNKNOWN_SERVER_ERROR = "unknown_server_error"

    /**
     * A null ref prints as null, so forPayment(null) gives the message "Failed to fetch Payment
     * null".
     */
    fun forPayment(paymentRef: String?): Result<Unit> =
        Result.failure(ForageException(UNKNOWN_SERVER_ERROR, "Failed to fetch Payment $paymentRef"))

    fun forPaymentMethod(paymentMethodRef: String?): Result<Unit> =
        Result.failure(ForageException(UNKNOWN_SERVER_ERROR, "Failed to fetch PaymentMethod $paymentMethodRef"))
}
