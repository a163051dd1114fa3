/*
 * Defines the analytics events for PayPal tokenization: start, user cancel, finish, and a failure
 * that carries an error code and message. Each subtype reports the PayPal payment method and
 * reuses the base properties built from itself.
 */
package app.payments.tokenization

import app.payment.PaymentMethod

sealed class PayPalTokenizeEvent : TokenizeEvent {

    override val paymentMethod get() = PaymentMethod.PayPal
    /**
     * The getter recomputes on every access, so the singleton variants hold no cached map and
     * always reflect EventProperties at call time.
     */
    val baseProperties: Map<String, Any> get() = EventProperties.baseProperties(this)

    object Started : PayPalTokenizeEvent() {
        override val name = "gp_tokenize_paypal_start"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Canceled : PayPalTokenizeEvent() {
        override val name = "gp_tokenize_paypal_canceled"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Finished : PayPalTokenizeEvent() {
        override val name = "gp_tokenize_paypal_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    data class Failed(
        val errorCode: Int,
        val errorMessage: String
    ) : PayPalTokenizeEvent() {

        override val name = "gp_tokenize_paypal_failed"
        /**
         * Adds the message and the numeric code from TokenizeEventMapper to the base map; for
         * example, a null-message user cancel gives code 1 and "Unknown error".
         */
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }
}
