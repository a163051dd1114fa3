/*
 * Routes payment and card-tokenization requests to providers chosen by a factory, and records
 * tracking events around each call for start, finish, cancel or missing client app, and failure.
 * processPayment asks for a nonce provider; a follow-up step re-enters processPayment with the
 * carried request, and a nonce step becomes the result. Every failure leaves as a
 * PaymentsManagerException: existing ones pass through unchanged and all others are wrapped.
 * fetchPaymentMethods stores the client token before resolving the available providers.
 */
package app.payment

import app.payments.tokenization.StartReason
import app.payments.tokenization.TokenizeEventMapper
import app.payment.provider.PaymentProviderFactory
import app.payment.provider.PaymentStep
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.ClientAppNotInstalledException
import com.mirobex.features.payments.domain.exceptions.PaymentsManagerException
import tracking.track

/**
 * Implements both factory interfaces by delegating to the injected instances, so their members
 * called on the gateway go to those objects.
 */
class BraintreePaymentGateway
    constructor(
        private val paymentProviderFactory: PaymentProviderFactory,
        private val nonceRequestFactory: NonceRequestFactory,
        private val intentRequestFactory: IntentRequestFactory,
        private val trackingEventFactory: TokenizeEventMapper,
    ) : PaymentGateway,
        NonceRequestFactory by nonceRequestFactory,
        IntentRequestFactory by intentRequestFactory {
        override suspend fun processPayment(
            request: PaymentRequest,
            fallbackRequest: PaymentRequest?,
        ): PaymentResult =
            try {
                trackingEventFactory.toStartEvent(request).track()
                val resolver = paymentProviderFactory.getNonceProviderFor(request)
                val result = resolver.handle(request)
                // The finish event fires before the step is examined, so one follow-up followed by
                // a nonce tracks two start and two finish events.
                trackingEventFactory.toFinishEvent(request).track()

                when (result) {
                    // A follow-up step is processed again with the request it carries.
                    is PaymentStep.FollowUpStep -> processPayment(result.request, fallbackRequest)
                    is PaymentStep.NonceStep -> PaymentResult(result.nonce, request.deviceData)
                }
            } catch (e: ClientAppNotInstalledException) {
                // The mapper may return null, in which case nothing is tracked before the wrapped
                // exception is thrown.
                trackingEventFactory.toEventWithReason(request)?.track()
                throw PaymentsManagerException(e)
            } catch (e: UserCanceledException) {
                trackingEventFactory.toEventWithReason(request)?.track()
                throw PaymentsManagerException(e)
            } catch (e: PaymentsManagerException) {
                // A nested follow-up failure is tracked once inside the recursive call and again
                // here with the outer request, then rethrown as is.
                trackingEventFactory.toFailedEvent(request, e).track()
                throw e
            } catch (e: Exception) {
                // This catch comes last because Kotlin uses the first matching clause, and
                // Exception would otherwise swallow the specific cases above.
                trackingEventFactory.toFailedEvent(request, e).track()
                throw PaymentsManagerException(e)
            }

        override suspend fun fetchPaymentMethods(clientToken: String): List<NonceItem> {
            nonceRequestFactory.setClientToken(clientToken)
            // Only providers whose resolved item has a non-null nonce are returned, so this can be
            // empty.
            return paymentProviderFactory
                .filterAvailable()
                .map { it.resolve() }
                .filterNot { it.nonce == null }
        }

        override suspend fun findCustomerId(clientToken: String): String? = nonceRequestFactory.findCustomerId(clientToken)

        // Mirrors processPayment with an intent provider, but the provider returns a nonce
        // directly and there are no follow-up steps.
        override suspend fun tokenizeCard(request: TokenizeRequest): VaultResult =
            try {
                trackingEventFactory.toStartEvent(request).track()
                val resolver = paymentProviderFactory.getIntentProviderFor(request)
                val nonce = resolver.authenticate(request)
                trackingEventFactory.toFinishEvent(request).track()
                VaultResult(nonce)
            } catch (e: ClientAppNotInstalledException) {
                // A missing client app is tracked with StartReason.StoreRedirect, whereas
                // processPayment uses the mapper's default reason.
                trackingEventFactory.toEventWithReason(request, StartReason.StoreRedirect)?.track()
                throw PaymentsManagerException(e)
            } catch (e: UserCanceledException) {
                trackingEventFactory.toEventWithReason(request)?.track()
                throw PaymentsManagerException(e)
            } catch (e: PaymentsManagerException) {
                trackingEventFactory.toFailedEvent(request, e).track()
                throw e
            } catch (e: Exception) {
                trackingEventFactory.toFailedEvent(request, e).track()
                throw PaymentsManagerException(e)
            }
    }
