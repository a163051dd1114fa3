/*
 * Defines the Venmo vault tokenization events: start, cancel, finish, and failure with an error
 * code and message. Every subtype reports the Venmo payment method, and its property map starts
 * from the base properties that EventProperties derives from the event.
 */
package app.payments.tokenization

import app.payment.PaymentMethod

sealed class VenmoTokenizeEvent : TokenizeEvent {

    override val paymentMethod get() = PaymentMethod.Venmo
    /**
     * Computed on each read rather than stored, because the singleton objects below are created
     * once.
     */
    val baseProperties: Map<String, Any> get() = EventProperties.baseProperties(this)

    object Started : VenmoTokenizeEvent() {
        override val name = "gp_tokenize_venmo_start"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Canceled : VenmoTokenizeEvent() {
        override val name = "gp_tokenize_venmo_canceled"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Finished : VenmoTokenizeEvent() {
        override val name = "gp_tokenize_venmo_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    data class Failed(
        val errorCode: Int,
        val errorMessage: String
    ) : VenmoTokenizeEvent() {

        override val name = "gp_tokenize_venmo_failed"
        /**
         * Failed is a data class, so two failures with the same code and message compare equal,
         * while each read builds a fresh properties map.
         */
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }
}
