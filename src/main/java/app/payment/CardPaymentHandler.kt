/*
 * Tokenizes card details for provider routing. supports() accepts a full card or a CVV-only
 * request, and handle() turns either one into a Braintree Card. tokenize() then suspends until the
 * card client's callback answers, so one call yields one nonce, wrapped as a nonce step. The card
 * client is built once from the Braintree client passed in and reused for every request.
 */
package app.payment

import app.payment.provider.NonceProvider
import app.payment.provider.PaymentStep
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Tokenizes a card, or a CVV alone, with Braintree's card client. Invalid card data fails with the
 * gateway's validation error.
 */
class CardPaymentHandler(braintreeClient: BraintreeClient) : NonceProvider<PaymentMethodDetails> {

    private val cardClient = CardClient(braintreeClient)

    override fun supports(clazz: Class<*>): Boolean =
        PaymentMethodDetails.CreditCard::class.java.isAssignableFrom(clazz) ||
            PaymentMethodDetails.Cvv::class.java.isAssignableFrom(clazz)

    override suspend fun handle(request: PaymentMethodDetails): PaymentStep {
        // A CVV-only request becomes an otherwise empty Card with only the CVV set. Any other
        // details type throws IllegalArgumentException before any tokenizing starts.
        val card = when (request) {
            is PaymentMethodDetails.CreditCard -> request.card
            is PaymentMethodDetails.Cvv -> Card().apply { cvv = request.cvv.value }
            else -> throw IllegalArgumentException("Not a card: $request")
        }
        return PaymentStep.NonceStep(tokenize(card))
    }

    private suspend fun tokenize(card: Card) = suspendCoroutine { continuation ->
        cardClient.tokenize(card) { cardNonce, error ->
            if (cardNonce != null) {
                continuation.resume(cardNonce.toPaymentNonce())
            } else {
                // When the callback brings neither a nonce nor an error, the caller still gets a
                // failure, so the coroutine never stays suspended.
                continuation.resumeWithException(error ?: IllegalStateException("Card tokenization returned nothing"))
            }
        }
    }
}
