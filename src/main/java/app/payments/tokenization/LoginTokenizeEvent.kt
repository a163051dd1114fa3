/*
 * Cash App Pay vaulting analytics. The start, finish and failure events carry the shared method
 * entry, and the two cancel events share one name and differ only in param_reason.
 */
package app.payments.tokenization

import app.payment.PaymentMethod

/**
 * Cash App Pay vaulting events.
 */
sealed class LoginTokenizeEvent : TokenizeEvent {

    /**
     * Every event here therefore reports cash_app_pay, which is PaymentMethod.CashApp's key.
     */
    override val paymentMethod get() = PaymentMethod.CashApp
    val baseProperties: Map<String, Any> get() = EventProperties.baseProperties(this)

    object Started : LoginTokenizeEvent() {
        override val name = "gp_tokenize_cash_app_pay_start"
        override val properties: Map<String, Any> get() = baseProperties
    }

    object Finished : LoginTokenizeEvent() {
        override val name = "gp_tokenize_cash_app_pay_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    /**
     * Failure adds the Braintree message and code under the same keys the card events use.
     */
    data class Failed(val errorCode: Int, val errorMessage: String) : LoginTokenizeEvent() {
        override val name = "gp_tokenize_cash_app_pay_failed"
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }

    /** The user left the Cash App flow. */
    object UserStarted : LoginTokenizeEvent() {
        /**
         * Sent under the same name as StoreRedirectStarted; only param_reason tells them apart.
         */
        override val name = "gp_tokenize_cash_app_pay_canceled"
        override val properties: Map<String, Any> get() = baseProperties + ("param_reason" to StartReason.User.key)
    }

    /** Cash App was missing and the store page was opened instead. */
    object StoreRedirectStarted : LoginTokenizeEvent() {
        override val name = "gp_tokenize_cash_app_pay_canceled"
        override val properties: Map<String, Any> get() = baseProperties + ("param_reason" to StartReason.StoreRedirect.key)
    }
}
