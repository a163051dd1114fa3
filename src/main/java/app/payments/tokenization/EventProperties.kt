/*
 * Every event's map starts with this single entry, the method's key, such as credit_card.
 */
package app.payments.tokenization

/**
 * The properties every tokenize event carries.
 */
object EventProperties {
    fun baseProperties(event: TokenizeEvent): Map<String, Any> =
        mapOf("param_payment_method" to event.paymentMethod.key)
}
