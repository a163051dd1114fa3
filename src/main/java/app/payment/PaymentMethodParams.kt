package app.payment

/**
 * What a payment or tokenization is asked for: a Braintree method ([PaymentMethodDetails]) or a
 * vaulting request ([VaultRequest]).
 */
sealed interface PaymentMethodParams
