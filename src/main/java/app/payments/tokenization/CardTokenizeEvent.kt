/*
 * Defines the 3-D Secure analytics events, each wrapping the Braintree request. Its properties
 * start from the shared payment-method entry plus the challenge flag, then add error or reason
 * entries. Failed and FailedWithReason share one event name and differ only in the reason entry.
 */
package app.payments.tokenization

import app.payment.PaymentMethod
import com.braintreepayments.api.ThreeDSecureRequest

/**
 * 3-D Secure verification events; each says whether a challenge was requested.
 */
sealed class CardTokenizeEvent : TokenizeEvent {

    /**
     * Read on every properties access, so the flag reported is the one the request holds at that
     * moment.
     */
    abstract val details: ThreeDSecureRequest
    /**
     * Always CreditCard, so these events all report credit_card.
     */
    override val paymentMethod get() = PaymentMethod.CreditCard
    /**
     * Example: a Started event for a request with a challenge requested gives param_payment_method
     * credit_card and param_challenge_requested true.
     */
    val baseProperties: Map<String, Any>
        get() = EventProperties.baseProperties(this) + ("param_challenge_requested" to details.isChallengeRequested)

    data class Started(override val details: ThreeDSecureRequest) : CardTokenizeEvent() {
        override val name = "gp_tokenize_3ds_start"
        override val properties: Map<String, Any> get() = baseProperties
    }

    /** The verification was canceled by the user. */
    data class StartedWithReason(override val details: ThreeDSecureRequest) : CardTokenizeEvent() {
        override val name = "gp_tokenize_3ds_canceled"
        override val properties: Map<String, Any> get() = baseProperties + ("param_reason" to StartReason.User.key)
    }

    data class Finished(override val details: ThreeDSecureRequest) : CardTokenizeEvent() {
        override val name = "gp_tokenize_3ds_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    data class Failed(
        val errorCode: Int,
        val errorMessage: String,
        override val details: ThreeDSecureRequest,
    ) : CardTokenizeEvent() {
        override val name = "gp_tokenize_3ds_failed"
        /**
         * errorCode goes in as an Int, so the map mixes numbers and strings, hence its Any values.
         */
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }

    /** The verification ran and the card was not authenticated. */
    data class FailedWithReason(
        val errorCode: Int,
        val errorMessage: String,
        override val details: ThreeDSecureRequest,
    ) : CardTokenizeEvent() {
        /**
         * Shares its name with Failed, so only param_reason tells the two apart once sent.
         */
        override val name = "gp_tokenize_3ds_failed"
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode) +
                    ("param_reason" to "authentication_failed")
    }
}
