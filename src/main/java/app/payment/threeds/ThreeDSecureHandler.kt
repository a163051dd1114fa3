/*
 * Runs card 3D Secure verification through the Braintree ThreeDSecureClient and turns its outcome
 * into a payment step. handle casts the details and calls perform3dsPayment, which takes the first
 * Result from requestNonce. A success becomes a NonceStep, and a failure is logged and then
 * rethrown. requestNonce registers a Callback on this handler, starts verification and, once a
 * lookup arrives, continues it. The Callback's handlers and the verification callback's errors are
 * what send a Result into the flow. evaluate separately reports whether the configuration has 3D
 * Secure enabled.
 */
package app.payment.threeds

import androidx.fragment.app.FragmentActivity
import app.logging.LogDestination
import app.payment.NonceItem
import app.payment.PaymentMethodDetails
import app.payment.nonceString
import app.payment.provider.NonceProvider
import app.payment.provider.PaymentResultHandler
import app.payment.provider.PaymentStep
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.UserCanceledException
import handlers.BaseActivityHandler
import handlers.Source
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import logging.AppLogger
import payments.model.Nonce
import threedsecure.ThreeDSecureError
import threedsecure.ThreeDSecureFailure

internal class ThreeDSecureHandler(
    private val activity: FragmentActivity,
    private val braintreeClient: BraintreeClient,
) : BaseActivityHandler(), Source, NonceProvider<PaymentMethodDetails>, PaymentResultHandler {

    private val threeDSecureClient = ThreeDSecureClient(activity, braintreeClient)

    /**
     * Throws ClassCastException if the object is not a ThreeDSecureListener.
     */
    override fun attachListener(listener: Any) {
        addListener(listener as ThreeDSecureListener)
    }

    /**
     * The returned listener forwards 3D Secure success and failure to the inherited onSuccess and
     * onError.
     */
    override fun createListener(): ThreeDSecureListener {
        return object : ThreeDSecureListener {
            override fun onThreeDSecureSuccess(result: ThreeDSecureResult) {
                onSuccess(result)
            }

            override fun onThreeDSecureFailure(error: Exception) {
                onError(error)
            }
        }
    }

    fun addListener(listener: ThreeDSecureListener) {
        threeDSecureClient.setListener(listener)
    }

    override fun supports(clazz: Class<*>): Boolean =
        // Accept ThreeDSecure and its subclasses
        PaymentMethodDetails.ThreeDSecure::class.java.isAssignableFrom(clazz)

    /**
     * The cast fails for other detail types, so callers are expected to check supports first.
     */
    override suspend fun handle(paymentMethod: PaymentMethodDetails): PaymentStep =
        perform3dsPayment(paymentMethod as PaymentMethodDetails.ThreeDSecure)

    override suspend fun evaluate(): NonceItem =
        callbackFlow<NonceItem> {
            // On a configuration error the channel is closed with that error, so the send that
            // follows fails and first() rethrows it. Otherwise the single value is Verified with
            // the enabled flag, or false when configuration is null. awaitClose keeps the producer
            // open until first() cancels it.
            braintreeClient.getConfiguration { configuration, e ->
                if (e != null) close(e)
                trySendBlocking(NonceItem.Verified(configuration?.isThreeDSecureEnabled ?: false))
            }
            awaitClose()
        }.first()

    private suspend fun perform3dsPayment(threeDSecure: PaymentMethodDetails.ThreeDSecure): PaymentStep {
        val btRequest = threeDSecure.btRequest

        AppLogger.info(
            tag = "3DS_PAYMENT",
            message = "3DS payment initiated",
            metadata = mapOf(
                "challenge_requested" to btRequest.isChallengeRequested
            ),
            destinations = LogDestination.DATADOG
        )

        // Only the first Result is taken, and ending the collection cancels requestNonce, which
        // unregisters its Callback. In the failure log, canceled_by_user is true only when the
        // failure itself is a UserCanceledException, and null otherwise.
        return requestNonce(btRequest).first().fold(
            onSuccess = { PaymentStep.NonceStep(it) },
            onFailure = { error ->
                AppLogger.error(
                    tag = "3DS_PAYMENT",
                    message = "3DS payment failed: ${error.message.orEmpty()}",
                    metadata = mapOf(
                        "challenge_requested" to btRequest.isChallengeRequested,
                        "canceled_by_user" to (if (error is UserCanceledException) true else null)
                    ),
                    destinations = LogDestination.DATADOG
                )
                throw error
            }
        )
    }

    fun requestNonce(request: ThreeDSecureRequest): Flow<Result<Nonce>> =
        callbackFlow {
            // The failure is sent before closing so that first() receives it as a Result value.
            // Closing with the error alone would make first() throw it directly, skipping the
            // failure logging in perform3dsPayment.
            val onErrorHandler: (Throwable) -> Unit = { error ->
                trySendBlocking(Result.failure(error))
                close(error)
            }
            val threeDSecureListener = Callback(
                handler = this@ThreeDSecureHandler,
                onSuccessHandler = { threeDSecureResult ->
                    val tokenizedCard = threeDSecureResult.tokenizedCard
                    if (tokenizedCard == null) {
                        // A success without a tokenized card is turned into a failure, since no
                        // nonce can be built from it.
                        onErrorHandler(ThreeDSecureError("Tokenized card was null"))
                        return@Callback
                    }

                    val lookupResult = threeDSecureResult.lookup

                    // Log successful 3DS payment
                    AppLogger.info(
                        tag = "3DS_PAYMENT",
                        message = "3DS payment succeeded",
                        metadata = mapOf(
                            "challenge_requested" to request.isChallengeRequested,
                            "requires_user_authentication" to lookupResult?.requiresUserAuthentication()
                        ),
                        destinations = LogDestination.DATADOG
                    )

                    trySendBlocking(Result.success(Nonce(tokenizedCard.nonceString)))
                },
                onErrorHandler = { error ->
                    onErrorHandler(ThreeDSecureError(error))
                },
            )
            // Registered before verification starts so the Callback is in place before any result
            // can be delivered.
            register(threeDSecureListener)

            // A verification error becomes ThreeDSecureFailure and a missing lookup becomes a bare
            // ThreeDSecureError. Only a present lookup continues to the next step, which sends
            // nothing into the flow here.
            threeDSecureClient.performVerification(activity, request) { lookup, error ->
                if (error != null) {
                    onErrorHandler(ThreeDSecureFailure(error))
                } else if (lookup == null) {
                    onErrorHandler(ThreeDSecureError())
                } else {
                    threeDSecureClient.continuePerformVerification(activity, request, lookup)
                }
            }

            // Runs when the collector cancels or the channel closes, removing the Callback so
            // later results do not reach a finished flow.
            awaitClose {
                unregister(threeDSecureListener)
            }
        }

    companion object
}
