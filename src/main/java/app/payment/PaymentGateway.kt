/*
 * Declares the gateway calls. Processing takes a nullable fallback request, and lookups take the
 * client token as a plain string.
 */
package app.payment

/**
 * Runs payments and tokenizations through the providers and lists the available payment systems.
 */
interface PaymentGateway {
    /**
     * GatewaySession always passes null as fallbackRequest.
     */
    suspend fun processPayment(request: PaymentRequest, fallbackRequest: PaymentRequest?): PaymentResult

    suspend fun fetchPaymentMethods(clientToken: String): List<NonceItem>

    suspend fun findCustomerId(clientToken: String): String?

    suspend fun tokenizeCard(request: TokenizeRequest): VaultResult
}
