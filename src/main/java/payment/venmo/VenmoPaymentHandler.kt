/*
 * Runs a Venmo payment through the Braintree SDK and turns it into a nonce step. handle casts the
 * request and calls startPayment. startPayment checks that the Venmo app can be switched to,
 * builds a non-vaulting request, and suspends in requestVenmoNonce until a registered listener
 * delivers a nonce or an error. evaluate fetches the Braintree configuration separately and
 * reports whether Venmo is enabled and the app installed. createListener forwards SDK callbacks to
 * the base handler's onSuccess and onFailure, and addListener installs a listener on the
 * VenmoClient.
 */
package payment.venmo

import androidx.fragment.app.FragmentActivity
import app.payment.PaymentMethod
import app.payment.PaymentMethodDetails
import app.payment.VenmoConfigState
import app.payment.toPaymentNonce
import app.payment.provider.NonceProvider
import app.payment.provider.PaymentResultHandler
import app.payment.provider.PaymentStep
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Configuration
import com.braintreepayments.api.ConfigurationCallback
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoClient
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.VenmoRequest
import com.mirobex.features.payments.domain.exceptions.ClientAppNotInstalledException
import handler.BaseActivityHandler
import handler.create
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import logging.AppLogger
import payments.model.Nonce

internal class VenmoPaymentHandler(
    private val activity: FragmentActivity,
    private val braintreeClient: BraintreeClient
) : BaseActivityHandler(), NonceProvider<PaymentMethodDetails>, PaymentResultHandler {
    private val venmoClient = VenmoClient(activity, braintreeClient)

    /**
     * Matches VenmoUnvaulted, VenmoVault and any of their subclasses.
     */
    override fun supports(clazz: Class<*>) = PaymentMethodDetails.VenmoUnvaulted::class.java.isAssignableFrom(clazz) ||
            PaymentMethodDetails.VenmoVault::class.java.isAssignableFrom(clazz)

    /**
     * A request that is not PaymentMethodDetails.Venmo throws ClassCastException, so supports
     * should be checked first.
     */
    override suspend fun handle(request: PaymentMethodDetails) = startPayment(request as PaymentMethodDetails.Venmo)

    /**
     * Suspends until VenmoConfigListener resumes the continuation with a ready state or a failure.
     */
    override suspend fun evaluate() = suspendCoroutine { continuation ->
        braintreeClient.getConfiguration(VenmoConfigListener(continuation, this))
    }

    /**
     * Any event that is not a VenmoListener throws ClassCastException.
     */
    override fun handleEvent(event: Any?) = addListener(event as VenmoListener)

    suspend fun startPayment(venmo: PaymentMethodDetails.Venmo): PaymentStep {
        // Without an app to switch to, the Play Store page opens and the payment fails before any
        // tokenization starts.
        if (!venmoClient.isVenmoAppSwitchAvailable(activity.applicationContext)) {
            venmoClient.showVenmoInGooglePlayStore(activity)
            throw ClientAppNotInstalledException("Venmo client app not installed")
        }

        val venmoRequest = VenmoRequest(2)
        // This request does not vault the account.
        venmoRequest.setShouldVault(false)
        // getOrThrow rethrows the error the listener reported.
        return PaymentStep.NonceStep(requestVenmoNonce(venmoRequest).getOrThrow())
    }

    override fun createListener() = object : VenmoListener {
        override fun onVenmoFailure(error: Exception) = onFailure(error)
        override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) = onSuccess(venmoAccountNonce)
    }

    /**
     * Bridges the listener callbacks into a suspend call. first() takes the first result, which
     * ends the flow and triggers awaitClose. On error, the failure is sent first and then the
     * channel closes with the same error.
     */
    private suspend fun requestVenmoNonce(venmoRequest: VenmoRequest): Result<Nonce> = callbackFlow<Result<Nonce>> {
        val listener = create(
            listener = this@VenmoPaymentHandler,
            fromVenmoAccountNonce = { trySendBlocking(Result.success(it.toPaymentNonce())) },
            fromError = {
                AppLogger.logError(it)
                trySendBlocking(Result.failure(it))
                close(it)
            }
        )
        // Registered before tokenizing, so a callback that arrives right away is still caught.
        registerListener(listener)

        venmoClient.tokenizeVenmoAccount(activity, venmoRequest)

        // Keeps the producer open until first() completes or the channel closes, then unregisters
        // the listener.
        awaitClose { unregisterListener(listener) }
    }.first()

    fun addListener(listener: VenmoListener) {
        venmoClient.setListener(listener)
    }

    /**
     * Resumes the continuation once per callback. With a configuration, it reports Ready with the
     * enabled flag and a fresh install check. Otherwise it fails with the SDK error, or with a
     * generic exception when that error is null.
     */
    private class VenmoConfigListener(
        private val continuation: Continuation<VenmoConfigState>,
        private val handler: VenmoPaymentHandler
    ) : ConfigurationCallback {
        override fun onResult(
            configuration: Configuration?,
            error: Exception?
        ) {
            configuration?.let { config ->
                val isVenmoEnabled = config.isVenmoEnabled
                // Being nested, this class can read the handler's private venmoClient and
                // activity.
                val appInstalled = handler.venmoClient.isVenmoAppSwitchAvailable(handler.activity.applicationContext)

                continuation.resumeWith(
                    Result.success(
                        VenmoConfigState.Ready(
                            isVenmoEnabled = isVenmoEnabled,
                            config = PaymentMethod.Venmo,
                            isAppInstalled = appInstalled,
                        )
                    )
                )
            } ?: continuation.resumeWith(
                Result.failure(
                    error ?: Exception("Failed to fetch Venmo configuration")
                )
            )
        }
    }
}
