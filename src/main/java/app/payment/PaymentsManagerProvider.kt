/*
 * Wires a fresh payment stack for one activity on each create call. Nothing is cached, so two
 * calls give two Braintree clients and two sets of handlers. Listeners are attached before the
 * gateway is built over the provider factory and the two request factories.
 */
package app.payment

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.googlepay.GooglePayPaymentHandler
import app.payment.threeds.ThreeDSecureHandler
import app.payments.tokenization.TokenizeEventMapper
import app.payment.provider.PaymentProviderFactory
import app.paypal.PayPalVaultHandler
import com.braintreepayments.api.BraintreeClient
import handlers.Source
import javax.inject.Inject
import payment.venmo.VenmoPaymentHandler
import payments.CashAppPaymentHandler

/**
 * Builds an activity's payment [Session]: one Braintree client under a token provider, the card,
 * Google Pay, Venmo, PayPal and 3-D Secure providers, Cash App for vaulting, and the gateway over
 * them. Each handler's listener is set on its client here, when the session is made for the
 * activity. A new client token drops the client's kept authorization.
 */
class PaymentsManagerProvider @Inject constructor() {

    fun create(activity: Activity): Session {
        // The cast throws ClassCastException for an activity that is not a FragmentActivity. Every
        // handler except the card one takes the fragment activity.
        val fragmentActivity = activity as FragmentActivity
        val clientTokenProvider = ClientTokenProvider()
        val braintreeClient = BraintreeClient(activity, clientTokenProvider)
        // Set only after the client exists, because the hook calls that client.
        clientTokenProvider.setOnTokenInvalidated { braintreeClient.invalidateClientToken() }

        val nonceProviders = listOf(
            CardPaymentHandler(braintreeClient),
            GooglePayPaymentHandler(fragmentActivity, braintreeClient),
            VenmoPaymentHandler(fragmentActivity, braintreeClient),
            PayPalVaultHandler(fragmentActivity, braintreeClient),
            ThreeDSecureHandler(fragmentActivity, braintreeClient),
        )
        val intentProviders = listOf(CashAppPaymentHandler(fragmentActivity))
        (nonceProviders + intentProviders).filterIsInstance<Source>().forEach { it.attachListener(it.createListener()) }

        // The provider factory gets the same handler lists, and the request factory the same token
        // provider and client, so all calls go through one client.
        val gateway = BraintreePaymentGateway(
            paymentProviderFactory = PaymentProviderFactory(nonceProviders, intentProviders),
            nonceRequestFactory = BraintreeNonceRequestFactory(clientTokenProvider, DeviceDataProvider(activity, braintreeClient)),
            intentRequestFactory = CashAppIntentRequestFactory(),
            trackingEventFactory = TokenizeEventMapper(),
        )
        return GatewaySession(gateway)
    }
}
