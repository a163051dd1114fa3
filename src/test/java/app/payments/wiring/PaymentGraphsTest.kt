/*
 * Builds three dependency graphs on the Robolectric application and checks their scoping. The
 * checks cover which objects one component shares, which are made new on every factory call, and
 * which values come straight from the creation arguments. The tests compare object identity with
 * assertSame and assertNotSame and read a few configured values, and they do not run any payment.
 */
package app.payments.wiring

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import authentication.ChallengeConfig
import authentication.NoOpAuthenticatorFactory.NoOpAuthenticator
import authentication.PaymentAuthenticatorRegistry
import authentication.VoucherAuthenticatorFactory.VoucherAuthenticator
import authentication.WebAuthenticatorFactory.WebAuthenticator
import challenge.Threeds2AuthenticatorFactory.Threeds2Authenticator
import com.stripe.android.PaymentAuthConfig
import com.stripe.android.core.networking.ApiRequestOptionsFactory.Options
import com.stripe.android.model.StripeIntent.NextActionData
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import kotlinx.coroutines.Dispatchers
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.Session

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentGraphsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new component. The test uses this to show that registries belong to one
     * component.
     */
    private fun launcherComponent() =
        SetupComponentFactories.create().create(app, true, { "pk_test_1" }, { "acct_1" }, setOf("PaymentSheet"), false)

    @Test
    fun paymentLauncherGraphBuildsAroundOneRegistryPerComponent() {
        val component = launcherComponent()
        val first = component.launcherFactory.create(true, SavedStateHandle()).launcher
        val second = component.launcherFactory.create(false, SavedStateHandle()).launcher

        // Two launchers from one component share the authenticator registry and the setup-intent
        // result processor, but each gets its own API repository.
        assertSame(first.authenticatorRegistry, second.authenticatorRegistry)
        assertNotSame(first.stripeApiRepository, second.stripeApiRepository)
        assertSame(first.setupIntentFlowResultProcessor.get(), second.setupIntentFlowResultProcessor.get())
        // A launcher from a second component gets a different registry.
        assertNotSame(first.authenticatorRegistry, launcherComponent().launcherFactory.create(true, SavedStateHandle()).launcher.authenticatorRegistry)

        // The default return URL ends with the application's package name.
        assertEquals("stripesdk://payment_return_url/${app.packageName}", first.defaultReturnUrl.value)
        assertEquals(false, first.isInstantApp)
        assertTrue((first.analyticsRequestExecutor.logger as Logger.Instance).enabled)
        val options = first.apiRequestOptionsProvider.get() as Options
        // The request options carry the key and the account returned by the two lambdas given at
        // creation.
        assertEquals("pk_test_1" to "acct_1", options.apiKey to options.stripeAccount)
        // Looking up the Use3DS2 action class yields the 3DS2 authenticator.
        assertTrue(first.authenticatorRegistry.getAuthenticator(NextActionData.SdkData.Use3DS2::class.java) is Threeds2Authenticator)
    }

    @Test
    fun authenticatorRegistrySharesScopedAuthenticatorsAndResolvesItsOwnCycle() {
        val component = AnalyticsComponentFactories.create().createComponent(
            app, PaymentAnalyticsRequestFactory(app, { "pk_test_2" }, emptySet<String>()), false,
            Dispatchers.IO, Dispatchers.Main, { "pk_test_2" }, setOf("usage"), false, true,
        )
        // The registry is read from the component's analyticsComponent, and a second read returns
        // the same instance.
        val registry = component.analyticsComponent as PaymentAuthenticatorRegistry
        assertSame(registry, component.analyticsComponent)
        assertTrue(registry.includePaymentSheetNextHandlers)

        // One web authenticator serves URL redirects and Alipay redirects, and it is also the one
        // wrapped inside the OXXO voucher authenticator.
        val web = registry.getAuthenticator(NextActionData.RedirectToUrl::class.java) as WebAuthenticator
        assertSame(web, registry.getAuthenticator(NextActionData.AlipayRedirect::class.java))
        assertSame(web, (registry.getAuthenticator(NextActionData.DisplayOxxoDetails::class.java) as VoucherAuthenticator).webAuthenticator)
        // The intent confirmation challenge is the exception: every lookup creates a new
        // authenticator.
        assertNotSame(
            registry.getAuthenticator(NextActionData.SdkData.IntentConfirmationChallenge::class.java),
            registry.getAuthenticator(NextActionData.SdkData.IntentConfirmationChallenge::class.java),
        )
        // Looking up the base NextActionData class falls back to the registry's own no-op
        // authenticator.
        val noOp = registry.getAuthenticator(NextActionData::class.java) as NoOpAuthenticator
        assertSame(registry.noOpAuthenticator, noOp)
        // The 3DS2 authenticator is configured with the shared PaymentAuthConfig instance.
        assertSame(PaymentAuthConfig.get(), (registry.getAuthenticator(NextActionData.SdkData.Use3DS2::class.java) as Threeds2Authenticator).config)

        // The starter factories were made before the registry existed and reach it when called.
        @Suppress("UNCHECKED_CAST")
        val browserStarter = web.browserStarterFactory as (Any?) -> Any?
        assertEquals(Triple("host", registry, "stripesdk://payment_return_url/${app.packageName}"), browserStarter("host"))
        // The relay starter pairs its host with this registry, and the WeChat Pay config reuses
        // the same factory instance.
        assertEquals("host" to registry, noOp.relayStarterFactory.invoke("host"))
        val weChat = registry.getAuthenticator(NextActionData.WeChatPayRedirect::class.java) as ChallengeConfig
        assertSame(noOp.relayStarterFactory, weChat.source.relayStarterFactory)
    }

    @Test
    fun threeDSecureGraphBuildsATransactionPerCallOverSharedServices() {
        // This component is built with a false and a true flag, and the test checks that the
        // service has logging off and that isInstantApp is true.
        val component = Threeds2Component.create().create(app, false, { "pk_test_3" }, setOf("usage"), true)
        val args = Stripe3ds2TransactionContract.Args("sdk_tx_1", "pk_test_3")
        // Each createSubcomponent call builds a new transaction handler from the same args.
        val subcomponent = component.flowFactory.createSubcomponent(args, SavedStateHandle(), app)
        val first = subcomponent.transactionHandler
        val second = component.flowFactory.createSubcomponent(args, SavedStateHandle(), app).transactionHandler

        assertNotSame(first, second)
        // The 3DS2 service, the challenge result processor and the challenge repository are shared
        // within the component.
        assertSame(first.threeDs2Service, second.threeDs2Service)
        assertSame(first.challengeResultProcessor, second.challengeResultProcessor)
        assertSame(first.challengeRepository, second.challengeRepository)
        // The init-challenge repository is made per subcomponent and keeps the exact args object
        // it was given.
        assertNotSame(first.initChallengeRepository, second.initChallengeRepository)
        assertSame(args, first.initChallengeRepository.args)
        assertTrue(first.isInstantApp)
        assertEquals(false, (first.threeDs2Service as Session).enableLogging)
        // A newly created component gets its own 3DS2 service.
        assertNotSame(
            first.threeDs2Service,
            Threeds2Component.create().create(app, false, { "pk_test_3" }, setOf("usage"), true)
                .flowFactory.createSubcomponent(args, SavedStateHandle(), app).transactionHandler.threeDs2Service,
        )
    }
}
