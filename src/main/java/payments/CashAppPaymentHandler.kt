/*
 * Vaults a Cash App payment method through Stripe. It checks that the app is installed and
 * initialises the Stripe configuration with the request's publishable key. It then drives the
 * SetupIntent's next action through a PaymentLauncher and fetches the SetupIntent to build a
 * PaymentIntent. registerListener must run before launchPayment, because it is what assigns the
 * lateinit launcher factory. The launcher callback is bridged to a coroutine with callbackFlow: a
 * listener registered on the base handler feeds results into the flow's channel, and the first
 * result ends the wait.
 */
package payments

import androidx.fragment.app.FragmentActivity
import app.payment.PaymentIntent
import app.payment.PaymentMethod
import app.payment.PaymentSetupResult
import app.payment.VaultRequest
import app.payment.provider.PaymentProviderResolver
import app.payment.provider.PaymentResultHandler
import app.activityresult.BaseActivityHandler
import app.activityresult.createListener
import com.braintreepayments.api.UserCanceledException
import com.mirobex.features.payments.domain.exceptions.ClientAppNotInstalledException
import com.stripe.android.PaymentConfiguration
import com.stripe.android.payments.paymentlauncher.InternalPaymentResult
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import logging.AppLogger
import app.setupintent.SetupIntentParams
import app.setupintent.retrieveSetupIntent

class CashAppPaymentHandler(
    private val activity: FragmentActivity
) : BaseActivityHandler(), PaymentProviderResolver, PaymentResultHandler {

    /**
     * Assigned only by createLauncher; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentLauncherFactory: PaymentLauncherFactory

    override fun supports(clazz: Class<*>): Boolean {
        // Matches CashAppVault and any subclass of it.
        return VaultRequest.CashAppVault::class.java.isAssignableFrom(clazz)
    }

    override suspend fun authenticate(request: VaultRequest): PaymentIntent {
        // The cast throws ClassCastException for any other VaultRequest, so this relies on
        // supports having matched the request's class.
        val request = request as VaultRequest.CashAppVault
        return setupCashApp(request)
    }

    override suspend fun evaluate(): PaymentSetupResult = PaymentSetupResult.Available(
        canVault = true,
        paymentMethod = PaymentMethod.CashApp
    )

    override fun registerListener(listener: Any?) {
        val callback = listener as PaymentLauncher.InternalPaymentResultCallback
        createLauncher(callback)
    }

    suspend fun setupCashApp(request: VaultRequest.CashAppVault): PaymentIntent {
        // When the app is missing, the store page opens and the call fails before any Stripe work
        // starts.
        if (!activity.isCashAppInstalled()) {
            activity.openCashAppStorePage()
            throw ClientAppNotInstalledException("Cash App not installed")
        }

        // Must happen before launchPayment, which reads this configuration back for the launcher's
        // key and account id.
        PaymentConfiguration.init(
            context = activity.applicationContext,
            publishableKey = request.publishableKey.value
        )

        // Returns only on a completed result; failure or cancel throws, so the SetupIntent is
        // fetched only after success.
        awaitPaymentResult(request)

        val setupIntent = retrieveSetupIntent(
            params = SetupIntentParams(
                context = activity.applicationContext,
                stripeApiKey = request.publishableKey.value,
            ),
            setupIntentClientSecret = request.clientSecret.value
        )

        // A SetupIntent without an id ends the setup with IllegalStateException.
        return PaymentIntent(
            id = setupIntent.id ?: throw IllegalStateException("Failed to retrieve SetupIntent"),
            isLiveMode = setupIntent.v2()
        )
    }

    // =========================================================================
    // PaymentResultHandler
    // =========================================================================

    override fun createResultListener(): PaymentLauncher.InternalPaymentResultCallback {
        return PaymentLauncher.InternalPaymentResultCallback { result: InternalPaymentResult -> onPaymentResult(result) }
    }

    private fun onPaymentResult(result: InternalPaymentResult) {
        handleResult(result)
    }

    suspend fun awaitPaymentResult(vault: VaultRequest.CashAppVault) {
        val paymentResult = launchPayment(vault.clientSecret.value)
        when (paymentResult) {
            is InternalPaymentResult.Completed -> Unit
            is InternalPaymentResult.Failed -> {
                AppLogger.logError(paymentResult.b())
                throw paymentResult.b()
            }

            // Cancellation is reported with Braintree's UserCanceledException type.
            InternalPaymentResult.Canceled -> throw UserCanceledException("User cancelled")
        }
    }

    suspend fun launchPayment(clientSecret: String): InternalPaymentResult {
        // first() suspends until one result arrives, then cancels the flow, which runs the
        // awaitClose block.
        return callbackFlow<InternalPaymentResult> {
            val listener =
                createListener(this@CashAppPaymentHandler, PaymentResultSender(this), NoOpVoidFunction)
            forwardResult(listener)
            val config = PaymentConfiguration.getInstance(activity.applicationContext)
            paymentLauncherFactory
                .create(config.publishableKey, config.stripeAccountId)
                .handleNextActionForSetupIntent(clientSecret)

            // Keeps the producer open while the launcher works; on close, the same listener is
            // passed to deliver.
            awaitClose { deliverResult(listener) }
        }.first()
    }

    // Forwards each launcher result into the flow's channel
    private class PaymentResultSender(
        val channel: ProducerScope<InternalPaymentResult>
    ) : (InternalPaymentResult) -> Unit {
        fun sendResult(result: InternalPaymentResult) {
            // trySendBlocking can block the calling thread while the channel is full; a send to a
            // closed channel returns a failed result instead of throwing.
            channel.trySendBlocking(result)
        }

        override fun invoke(p1: InternalPaymentResult) {
            sendResult(p1)
        }
    }

    fun createLauncher(callback: PaymentLauncher.InternalPaymentResultCallback) {
        // Each call replaces the factory, so later launches report to the newest callback.
        paymentLauncherFactory = PaymentLauncherFactory(activity, callback)
    }

    private fun forwardResult(callback: BaseActivityHandler.ResultListener) =
        addListener(callback)

    private fun deliverResult(callback: BaseActivityHandler.ResultListener) =
        deliver(callback)

    private object NoOpVoidFunction : (Void) -> Unit {
        override fun invoke(p1: Void) = Unit
    }
}
