/*
 * Models the analytics events for one wallet tokenization, each named by the payment method's key
 * plus a stage suffix such as _start or _failed. Every subclass builds its properties by adding
 * its own entries to the shared base map. A later entry with the same key as a base entry replaces
 * it. The properties are getters, so the map is built again on each read rather than stored.
 */
package app.payments.tokenization

import app.payment.PaymentMethod
import payments.model.Currency
import payments.model.TransactionTotal

/**
 * Wallet payment events (Google Pay, unvaulted Venmo), named after the payment method's key.
 */
sealed class WalletTokenizeEvent : TokenizeEvent {

    /**
     * Computed anew by EventProperties from this event on every access, so each subclass getter
     * rebuilds it too.
     */
    val baseProperties: Map<String, Any> get() = EventProperties.baseProperties(this)

    data class StartedWithDetails(override val paymentMethod: PaymentMethod, val details: Details) : WalletTokenizeEvent() {
        override val name = "gp_tokenize_${paymentMethod.key}_start"
        override val properties: Map<String, Any>
            get() = baseProperties + ("param_amount" to details.amount) + ("param_currency" to details.currency)

        data class Details(val amount: String, val currency: String) {
            companion object {
                /**
                 * Copies the total's amount string and the currency's code as they are; an amount
                 * of "12.50" with a currency whose code is "USD" gives Details("12.50", "USD").
                 */
                fun from(total: TransactionTotal, currency: Currency) = Details(total.amount, currency.code)
            }
        }
    }

    /** The payment was canceled, or its app was missing. */
    data class Started(override val paymentMethod: PaymentMethod) : WalletTokenizeEvent() {
        override val name = "gp_tokenize_${paymentMethod.key}_canceled"
        /**
         * Always reports the User reason key, "user", whatever stopped the flow.
         */
        override val properties: Map<String, Any> get() = baseProperties + ("param_reason" to StartReason.User.key)
    }

    data class Finished(override val paymentMethod: PaymentMethod) : WalletTokenizeEvent() {
        override val name = "gp_tokenize_${paymentMethod.key}_finish"
        override val properties: Map<String, Any> get() = baseProperties
    }

    data class Failed(
        override val paymentMethod: PaymentMethod,
        val errorCode: Int,
        val errorMessage: String,
    ) : WalletTokenizeEvent() {
        override val name = "gp_tokenize_${paymentMethod.key}_failed"
        /**
         * Both error fields go in as separate entries, so the Int code stays a number in the map
         * beside the message text.
         */
        override val properties: Map<String, Any>
            get() = baseProperties +
                    ("param_error_braintree" to errorMessage) +
                    ("param_error_code" to errorCode)
    }
}
