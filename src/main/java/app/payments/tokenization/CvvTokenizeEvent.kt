/*
 * Defines the analytics events for tokenizing a credit card CVV: start, finish and failure. Every
 * variant reports the credit card payment method, and its properties start from the shared base
 * properties.
 */
package app.payments.tokenization

import app.payment.PaymentMethod

sealed class CvvTokenizeEvent : TokenizeEvent {

    override val paymentMethod get() = PaymentMethod.CreditCard
    val baseProperties: Map<String, Any> get() = EventProperties.baseProperties(this)

    object Started : CvvTokenizeEvent() {
        override val name = "gp_tokenize_cvv_start"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Finished : CvvTokenizeEvent() {
        override val name = "gp_tokenize_cvv_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    data class Failed(
        val errorCode: Int,
        val errorMessage: String
    ) : CvvTokenizeEvent() {

        override val name = "gp_tokenize_cvv_failed"
        /**
         * Kotlin's map plus returns a new map each time the getter runs, and later pairs replace
         * earlier keys, so the error entries win over any same-named base key.
         */
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }
}
