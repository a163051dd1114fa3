/*
 * CardPaymentHandler answers with isAssignableFrom, so subclasses of a supported type are accepted
 * too.
 */
package app.payment.provider

/**
 * A provider the factory can route a request to; it accepts requests by their class.
 */
interface PaymentProvider {
    fun supports(clazz: Class<*>): Boolean
}
