package app.payment

/**
 * The intent a vaulting request produced.
 */
data class NonceResult(val details: PaymentIntent)
