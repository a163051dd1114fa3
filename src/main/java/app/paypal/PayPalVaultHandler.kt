/*
 * Vaults a PayPal account through Braintree into a payment nonce, and reports whether the merchant
 * configuration enables PayPal. A vault request runs as a callback flow: a listener that emits
 * success or failure is given to the base handler, the PayPal client tokenizes, and the first
 * emitted result is returned or thrown. onResult installs a PayPal listener on the client.
 */
package app.paypal

import androidx.fragment.app.FragmentActivity
import app.base.ActivityListener
import app.base.BaseActivityHandler
import logging.AppLogger
import app.payment.NonceItem
import app.payment.PaymentMethod
import app.payment.PaymentMethodDetails
import app.payment.toPaymentNonce
import app.payment.provider.NonceProvider
import app.payment.provider.PaymentResultHandler
import app.payment.provider.PaymentStep
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.Configuration
import com.braintreepayments.api.ConfigurationCallback
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.PayPalRequest
import com.braintreepayments.api.PayPalVaultRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import payments.model.Nonce

class PayPalVaultHandler(
    private val activity: FragmentActivity,
    private val braintreeClient: BraintreeClient,
) : BaseActivityHandler(),
    NonceProvider<PaymentMethodDetails>,
    PaymentResultHandler {

    /**
     * Built once per handler; all vault requests and listener changes go through this client.
     */
    private val payPalClient = PayPalClient(activity, braintreeClient)

    override fun supports(clazz: Class<*>): Boolean = PaymentMethodDetails.PayPalVault::class.java.isAssignableFrom(clazz)

    /**
     * Callers must pass a PayPalVault, as supports() checks; other subtypes fail the cast.
     */
    override suspend fun handle(details: PaymentMethodDetails) = startVaultFlow(details as PaymentMethodDetails.PayPalVault)

    override suspend fun evaluate(): NonceItem = suspendCancellableCoroutine { continuation ->
        braintreeClient.getConfiguration(ConfigCallback(continuation))
    }

    override fun onResult(result: Any) {
        setListener(result as PayPalListener)
    }

    /**
     * Suspends until the flow emits, then wraps a successful nonce in a NonceStep; a failure
     * result is rethrown by getOrThrow.
     */
    suspend fun startVaultFlow(ctx: PaymentMethodDetails.PayPalVault): PaymentStep.NonceStep {
        return PayPalVaultRequest().apply {
            setBillingAgreementDescription("")
        }.requestVault()
            .getOrThrow()
            .let { PaymentStep.NonceStep(it) }
    }

    private class ConfigCallback(
        private val continuation: CancellableContinuation<NonceItem>,
    ) : ConfigurationCallback {

        override fun onResult(configuration: Configuration?, error: Exception?) {
            if (error != null) {
                continuation.resumeWithException(error)
            } else {
                // A null configuration without an error reports PayPal unavailable, e.g. (null,
                // null) resumes with Success(false, PayPal).
                continuation.resume(NonceItem.Success(configuration != null && configuration.isPayPalEnabled, PaymentMethod.PayPal))
            }
        }
    }

    override fun createListener(): PayPalListener = object : PayPalListener {
        override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) {
            deliverNonce(payPalAccountNonce)
        }

        override fun onPayPalFailure(error: Exception) {
            reportError(error)
        }
    }

    /**
     * first() cancels the producer after one element, which runs awaitClose; the Result wrapper
     * lets failures arrive as elements.
     */
    private suspend fun PayPalRequest.requestVault(): Result<Nonce> = callbackFlow {
        // On error the failure is sent before closing, so first() receives it as a value.
        val listener = ActivityListener.create(
            owner = this@PayPalVaultHandler,
            onSuccess = { nonce ->
                trySendBlocking(Result.success(nonce.toPaymentNonce()))
            },
            onError = { error ->
                AppLogger.logError(error)
                trySendBlocking(Result.failure(error))
                close(error)
            }
        )

        // Handed over before tokenizing starts, so the listener is in place when the result
        // returns.
        deliverResult(listener)

        payPalClient.tokenizePayPalAccount(activity, this@requestVault)

        // Runs when first() cancels the flow or the error path closes it.
        awaitClose {
            deliverListener(listener)
        }
    }.first()

    fun setListener(listener: PayPalListener) {
        payPalClient.setListener(listener)
    }
}
