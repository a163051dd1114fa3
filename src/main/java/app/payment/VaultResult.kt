package app.payment

/**
 * The intent a vaulting request produced.
 */
data class VaultResult(val details: PaymentIntent)
