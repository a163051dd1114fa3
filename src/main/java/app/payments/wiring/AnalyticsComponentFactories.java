/*
 * Builds the object graph that produces a PaymentAuthenticatorRegistry from caller-supplied
 * values. The public factory checks the inputs and hands them, with fresh ChallengeConfigModule
 * and LoggingModule instances, to AnalyticsComponentImpl, whose constructor fills a chain of
 * Provider fields in a fixed order. Raw inputs are wrapped with InstanceFactory, and most derived
 * objects sit behind DoubleCheck.provider. A DelegateFactory stands in for the registry while its
 * own dependencies are built, and it is bound to the real registry provider only after every other
 * provider, including the next-action authenticator map, exists.
 */
package app.payments.wiring;

import analytics.AnalyticsRequestExecutorFactory;

import android.content.Context;

import authentication.ChallengeConfigSourceFactory;
import authentication.NoOpAuthenticatorFactory;
import authentication.PaymentAuthenticatorRegistry;
import authentication.PaymentAuthenticatorRegistryFactory;
import authentication.SourceAuthenticatorFactory;
import authentication.VoucherAuthenticatorFactory;
import authentication.WebAuthenticatorFactory;

import challenge.Threeds2AuthenticatorFactory;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import confirmation.IntentConfirmationChallengeAuthenticatorFactory;

import coreinjection.LoggingModule;
import coreinjection.LoggingModuleLoggerFactory;

import inject.DelegateFactory;
import inject.DoubleCheck;
import inject.Factory;
import inject.InstanceFactory;
import inject.Preconditions;
import inject.Provider;
import inject.ProviderMapFactory;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public abstract class AnalyticsComponentFactories {
    /**
     * Each call returns a new builder; the builder has no fields, so one instance can create any
     * number of components.
     */
    public static AnalyticsComponent.AnalyticsComponentFactory create() {
        return new AnalyticsComponentBuilder();
    }

    private static final class AnalyticsComponentBuilder implements AnalyticsComponent.AnalyticsComponentFactory {
        @Override
        public AnalyticsComponent createComponent(Context contextValue, PaymentAnalyticsRequestFactory requestFactoryValue, boolean isReleasePreloadDisabledValue, CoroutineContext workContextValue, CoroutineContext ioContextValue, Function0 isDisabledIncludingWarmingsValue, Set productUsageTokensValue, boolean analyticsDisabledValue, boolean debugWarmingsValue) {
            // Every argument goes through Preconditions.checkNotNull before any provider is built;
            // the three boolean arguments are autoboxed for these calls.
            Preconditions.checkNotNull(contextValue);
            Preconditions.checkNotNull(requestFactoryValue);
            Preconditions.checkNotNull(isReleasePreloadDisabledValue);
            Preconditions.checkNotNull(workContextValue);
            Preconditions.checkNotNull(ioContextValue);
            Preconditions.checkNotNull(isDisabledIncludingWarmingsValue);

            Preconditions.checkNotNull(productUsageTokensValue);
            Preconditions.checkNotNull(analyticsDisabledValue);
            Preconditions.checkNotNull(debugWarmingsValue);
            // Two fresh modules are created for each component, so no module instance is shared
            // between components built by the same factory.
            return new AnalyticsComponentImpl(
                new ChallengeConfigModule(),
                new LoggingModule(), contextValue, requestFactoryValue, isReleasePreloadDisabledValue, workContextValue, ioContextValue, isDisabledIncludingWarmingsValue, productUsageTokensValue, analyticsDisabledValue, debugWarmingsValue);
        }
    }

    /**
     * Holds every provider of the graph as a field; the fields are filled only in the constructor,
     * through initialize and then initialize2, and getAnalyticsComponent reads only delegate.
     */
    private static final class AnalyticsComponentImpl implements AnalyticsComponent {
        private final AnalyticsComponentImpl analyticsComponent;

        /**
         * Placeholder for the registry: created in initialize as a DelegateFactory so other
         * providers can hold it, and given its real target in initialize2.
         */
        private Provider delegate;
        private Provider errorFunctionProvider;
        private Provider noOpAuthenticatorProvider;
        private Provider challengeConfigSourceProvider;
        private Provider challengeConfigProvider;
        private Provider contextProvider;
        private Provider paymentConfigProvider;
        private Provider functionProvider;
        private Provider enableLoggingProvider;
        private Provider loggerProvider;
        private Provider workContextProvider;
        private Provider analyticsRequestExecutorProvider;
        private Provider requestFactoryProvider;
        private Provider ioContextProvider;
        private Provider isDisabledIncludingWarmingsProvider;
        private Provider analyticsDisabledProvider;
        private Provider sourceAuthenticatorProvider;
        private Provider webAuthenticatorProvider;
        private Provider voucherAuthenticatorProvider;
        private Provider productUsageTokensProvider;
        private Provider intentConfirmationChallengeAuthenticatorProvider;
        private Provider threeds2ConfigProvider;
        private Provider threeds2AuthenticatorProvider;
        private Provider authenticatorMapProvider;
        private Provider debugWarmingsProvider;

        /**
         * The Boolean parameters receive autoboxed values from the builder. initialize must run
         * before initialize2, because initialize2 reads delegate, noOpAuthenticatorProvider,
         * authenticatorMapProvider, debugWarmingsProvider and contextProvider, all assigned in
         * initialize.
         */
        private AnalyticsComponentImpl(ChallengeConfigModule challengeConfigModule, LoggingModule loggingModule, Context contextValue, PaymentAnalyticsRequestFactory requestFactoryValue, Boolean isReleasePreloadDisabledValue, CoroutineContext workContextValue, CoroutineContext ioContextValue, Function0 isDisabledIncludingWarmingsValue, Set productUsageTokensValue, Boolean analyticsDisabledValue, Boolean debugWarmingsValue) {
            this.analyticsComponent = this;

            initialize(challengeConfigModule, loggingModule, contextValue, requestFactoryValue, isReleasePreloadDisabledValue, workContextValue, ioContextValue, isDisabledIncludingWarmingsValue, productUsageTokensValue, analyticsDisabledValue, debugWarmingsValue);
            initialize2(challengeConfigModule, loggingModule, contextValue, requestFactoryValue, isReleasePreloadDisabledValue, workContextValue, ioContextValue, isDisabledIncludingWarmingsValue, productUsageTokensValue, analyticsDisabledValue, debugWarmingsValue);
        }

        @Override
        public PaymentAuthenticatorRegistry getAnalyticsComponent() {
            // Resolves through the delegate, which initialize2 bound to the DoubleCheck-wrapped
            // PaymentAuthenticatorRegistryFactory provider; the cast is needed because Provider is
            // used untyped here.
            return (PaymentAuthenticatorRegistry) delegate.get();
        }

        /**
         * Assignment order follows the dependency order: each provider is created only after the
         * providers it receives, since a field still null at that point would be passed on as
         * null.
         */
        private void initialize(ChallengeConfigModule challengeConfigModule, LoggingModule loggingModule, Context contextValue, PaymentAnalyticsRequestFactory requestFactoryValue, Boolean isReleasePreloadDisabledValue, CoroutineContext workContextValue, CoroutineContext ioContextValue, Function0 isDisabledIncludingWarmingsValue, Set productUsageTokensValue, Boolean analyticsDisabledValue, Boolean debugWarmingsValue) {

            // delegate is created here, inside the nested call, so the error function provider
            // captures it before any registry exists; NoOpAuthenticatorFactory then receives that
            // error function provider.
            noOpAuthenticatorProvider = DoubleCheck.provider(NoOpAuthenticatorFactory.create(errorFunctionProvider = DoubleCheck.provider(ErrorFunctionProvider.create(delegate = new DelegateFactory()))));
            // The challenge config source reuses the same error function provider;
            // ChallengeConfigProvider itself is not DoubleCheck-wrapped, so each get() asks the
            // module again.
            challengeConfigProvider = ChallengeConfigProvider.create(challengeConfigModule, challengeConfigSourceProvider = DoubleCheck.provider(ChallengeConfigSourceFactory.create(errorFunctionProvider)));
            // contextProvider is assigned inline here and is reused later by the voucher
            // authenticator and the registry.
            paymentConfigProvider = DoubleCheck.provider(PaymentConfigProvider.create(contextProvider = InstanceFactory.create(contextValue)));
            // FunctionProvider receives the still-unbound delegate and wraps it with
            // DoubleCheck.lazy instead of calling get() on it when the function is built.
            functionProvider = DoubleCheck.provider(FunctionProvider.create(delegate, paymentConfigProvider));
            // The flag named isReleasePreloadDisabledValue becomes enableLoggingProvider, which
            // drives the logger and is also passed to the web and Threeds2 authenticators.
            loggerProvider = DoubleCheck.provider(LoggingModuleLoggerFactory.create(loggingModule, enableLoggingProvider = InstanceFactory.create(isReleasePreloadDisabledValue)));
            Factory workContextFactory = (Factory) (workContextProvider = InstanceFactory.create(workContextValue));
            // Built from loggerProvider and the work context, so both must already be assigned.
            analyticsRequestExecutorProvider = AnalyticsRequestExecutorFactory.create(loggerProvider, workContextFactory);
            requestFactoryProvider = InstanceFactory.create(requestFactoryValue);
            ioContextProvider = InstanceFactory.create(ioContextValue);
            isDisabledIncludingWarmingsProvider = InstanceFactory.create(isDisabledIncludingWarmingsValue);
            analyticsDisabledProvider = InstanceFactory.create(analyticsDisabledValue);
            // The source authenticator depends only on the work context and is fed into the web
            // authenticator below as its last argument.
            SourceAuthenticatorFactory sourceAuthenticatorFactory = (SourceAuthenticatorFactory) (sourceAuthenticatorProvider = SourceAuthenticatorFactory.create(workContextProvider));
            // The web authenticator is assigned inline and serves as the first argument of the
            // voucher authenticator, which also takes the no-op authenticator and the context;
            // both end up in the map under several keys.
            voucherAuthenticatorProvider = DoubleCheck.provider(VoucherAuthenticatorFactory.create(webAuthenticatorProvider = DoubleCheck.provider(WebAuthenticatorFactory.create(functionProvider, analyticsRequestExecutorProvider, requestFactoryProvider, enableLoggingProvider, ioContextProvider, isDisabledIncludingWarmingsProvider, analyticsDisabledProvider, paymentConfigProvider, sourceAuthenticatorFactory)), noOpAuthenticatorProvider, contextProvider));
            Factory productUsageTokensFactory = (Factory) (productUsageTokensProvider = InstanceFactory.create(productUsageTokensValue));
            // Unlike most map entries this provider is not wrapped in DoubleCheck; it takes the
            // warm-up supplier, the product usage tokens and the IO context.
            intentConfirmationChallengeAuthenticatorProvider = IntentConfirmationChallengeAuthenticatorFactory.create(isDisabledIncludingWarmingsProvider, productUsageTokensFactory, ioContextProvider);
            // threeds2ConfigProvider wraps the PaymentAuthConfigProvider instance and is the first
            // input of the Threeds2 authenticator, followed by the logging flag, the supplier and
            // the token set.
            threeds2AuthenticatorProvider = DoubleCheck.provider(Threeds2AuthenticatorFactory.create(threeds2ConfigProvider = DoubleCheck.provider(PaymentAuthConfigProvider.getInstance()), enableLoggingProvider, isDisabledIncludingWarmingsProvider, productUsageTokensProvider));
            // Must come after every authenticator field above, because createAuthenticatorMap
            // reads those fields directly; called earlier, the map would hold null providers.
            authenticatorMapProvider = createAuthenticatorMap(challengeConfigModule, loggingModule, contextValue, requestFactoryValue, isReleasePreloadDisabledValue, workContextValue, ioContextValue, isDisabledIncludingWarmingsValue, productUsageTokensValue, analyticsDisabledValue, debugWarmingsValue);
            // Set after the map and before initialize2, which is its only reader.
            debugWarmingsProvider = InstanceFactory.create(debugWarmingsValue);

        }

        /**
         * Runs after initialize so that all four inputs of the registry provider already exist
         * when the delegate is bound.
         */
        private void initialize2(ChallengeConfigModule challengeConfigModule, LoggingModule loggingModule, Context contextValue, PaymentAnalyticsRequestFactory requestFactoryValue, Boolean isReleasePreloadDisabledValue, CoroutineContext workContextValue, CoroutineContext ioContextValue, Function0 isDisabledIncludingWarmingsValue, Set productUsageTokensValue, Boolean analyticsDisabledValue, Boolean debugWarmingsValue) {

            // The registry is bound last because the providers above already depend on it through the delegate.
            DelegateFactory.setDelegate(delegate, DoubleCheck.provider(PaymentAuthenticatorRegistryFactory.create(noOpAuthenticatorProvider, authenticatorMapProvider, debugWarmingsProvider, contextProvider)));

        }

        // Maps each next-action type to the provider that handles it.
        private ProviderMapFactory createAuthenticatorMap(ChallengeConfigModule challengeConfigModule, LoggingModule loggingModule, Context contextValue, PaymentAnalyticsRequestFactory requestFactoryValue, Boolean isReleasePreloadDisabledValue, CoroutineContext workContextValue, CoroutineContext ioContextValue, Function0 isDisabledIncludingWarmingsValue, Set productUsageTokensValue, Boolean analyticsDisabledValue, Boolean debugWarmingsValue) {
            // Expected size 11 matches the eleven put calls below, one per next-action class.
            ProviderMapFactory.Builder mapBuilderWithExpectedSize = ProviderMapFactory.builder(11);
            // WeChatPayRedirect is the only key served by challengeConfigProvider.
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.WeChatPayRedirect.class, challengeConfigProvider);
            // Redirect-style actions share one web authenticator provider: RedirectToUrl,
            // AlipayRedirect, CashAppRedirect and SwishRedirect.
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.RedirectToUrl.class, webAuthenticatorProvider);
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.AlipayRedirect.class, webAuthenticatorProvider);
            // The four display-details actions, Multibanco, Oxxo, Konbini and Boleto, all map to
            // the voucher authenticator.
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.DisplayMultibancoDetails.class, voucherAuthenticatorProvider);
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.DisplayOxxoDetails.class, voucherAuthenticatorProvider);

            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.DisplayKonbiniDetails.class, voucherAuthenticatorProvider);
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.DisplayBoletoDetails.class, voucherAuthenticatorProvider);
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.CashAppRedirect.class, webAuthenticatorProvider);
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.SwishRedirect.class, webAuthenticatorProvider);

            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.SdkData.IntentConfirmationChallenge.class, intentConfirmationChallengeAuthenticatorProvider);
            mapBuilderWithExpectedSize.put(StripeIntent.NextActionData.SdkData.Use3DS2.class, threeds2AuthenticatorProvider);

            return mapBuilderWithExpectedSize.build();
        }
    }
}
