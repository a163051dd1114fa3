package app.payment

/**
 * A request tokenized through an intent provider is a vaulting request.
 */
typealias TokenizeRequest = VaultRequest
