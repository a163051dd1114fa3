/*
 * Card tokenization analytics: Started and Finished are singletons carrying only the payment
 * method, and Failed adds the Braintree message and code.
 */
package app.payments.tokenization

import app.payment.PaymentMethod

/**
 * Card tokenization events.
 */
sealed class LocalPayTokenizeEvent : TokenizeEvent {

    /**
     * The same credit_card key that the 3-D Secure events report.
     */
    override val paymentMethod get() = PaymentMethod.CreditCard
    val baseProperties: Map<String, Any> get() = EventProperties.baseProperties(this)

    object Started : LocalPayTokenizeEvent() {
        override val name = "gp_tokenize_card_start"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Finished : LocalPayTokenizeEvent() {
        override val name = "gp_tokenize_card_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    /**
     * Example: Failed(1, "x") gives param_payment_method credit_card, param_error_braintree "x"
     * and param_error_code 1.
     */
    data class Failed(val errorCode: Int, val errorMessage: String) : LocalPayTokenizeEvent() {
        override val name = "gp_tokenize_card_failed"
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }
}
