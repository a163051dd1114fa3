package app.payment

/**
 * A request processed for a nonce is the method's details.
 */
typealias PaymentRequest = PaymentMethodDetails
