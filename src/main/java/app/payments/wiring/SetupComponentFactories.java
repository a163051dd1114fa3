/*
 * Wires the payment launcher graph in two levels. The public factory checks its six inputs and
 * builds a SetupComponentImpl, whose constructor keeps a few raw values and fills shared providers
 * for logging, coroutine contexts, analytics, networking, the authenticator registry, payment
 * config, result processors and error reporting. getLauncherFactory returns a factory for
 * PaymentLauncherSubcomponentImpl, which reads those parent fields directly and adds per-launcher
 * state: a logging flag, a SavedStateHandle and request options. Each getLauncher call assembles a
 * new PaymentLauncherViewModel, mixing DoubleCheck-wrapped shared objects with collaborators
 * constructed fresh for that call.
 */
package app.payments.wiring;

import analytics.AnalyticsRequestExecutor;
import analytics.AnalyticsRequestExecutorFactory;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import authentication.AuthenticatorRegistry;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import config.PaymentConfig;
import config.PaymentIntentResultProcessorFactory;
import config.SetupIntentResultProcessorFactory;

import coreinjection.CoroutineContextModule;
import coreinjection.LoggingModule;
import coreinjection.LoggingModuleLoggerFactory;
import coreinjection.UiContextFactory;
import coreinjection.WorkContextFactory;

import errorreporting.ErrorReporter;

import inject.DoubleCheck;
import inject.Factory;
import inject.InstanceFactory;
import inject.Preconditions;
import inject.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import logging.Logger;

import networking.ApiRepositoryFactory;
import networking.NetworkModule;
import networking.NetworkModuleFactory;
import networking.PaymentAnalyticsRequestFactoryProvider;

public abstract class SetupComponentFactories {
    public static PaymentSheetComponent.PaymentSheetComponentFactory create() {
        return new SetupComponentBuilder();
    }

    private static final class SetupComponentBuilder implements PaymentSheetComponent.PaymentSheetComponentFactory {
        @Override
        public PaymentSheetComponent create(Context contextValue, boolean isStagingValue, Function0 publishableKeyProviderValue, Function0 stripeAccountIdProviderValue, Set analyticsWarningsValue, boolean isConnectValue) {
            Preconditions.checkNotNull(contextValue);
            Preconditions.checkNotNull(isStagingValue);
            Preconditions.checkNotNull(publishableKeyProviderValue);
            Preconditions.checkNotNull(stripeAccountIdProviderValue);
            Preconditions.checkNotNull(analyticsWarningsValue);
            Preconditions.checkNotNull(isConnectValue);
            // Each component gets its own Encoder and modules; that Encoder later backs the
            // instant-app check, the registry, the payment config and the error reporter.
            return new SetupComponentImpl(new Encoder(), new NetworkModule(), new CoroutineContextModule(), new LoggingModule(), contextValue, isStagingValue, publishableKeyProviderValue, stripeAccountIdProviderValue, analyticsWarningsValue, isConnectValue);
        }
    }

    /**
     * Raw values kept as fields serve the direct-construction helpers at the bottom; the Provider
     * fields serve the wrapped graph and the launcher subcomponent.
     */
    private static final class SetupComponentImpl implements PaymentSheetComponent {
        private final SetupComponentImpl setupComponent;

        private final NetworkModule networkModule;
        private final Context context;
        private final Function0 publishableKeyProvider;
        /**
         * Receives analyticsWarningsValue from the builder and feeds both the request factory
         * provider and the directly built request factory and repository.
         */
        private final Set set;

        private final Encoder encoder;
        private Provider workContextProvider;
        private Provider enableLoggingProvider;
        private Provider loggerProvider;

        private Provider contextProvider;
        private Provider uiContextProvider;
        private Provider publishableKeyFactory;

        private Provider setProvider;
        private Provider requestFactoryProvider;
        private Provider isInstantAppProvider;
        private Provider isConnectProvider;

        private Provider authenticatorRegistryProvider;
        private Provider paymentConfigProvider;
        private Provider stripeAccountIdFactory;
        private Provider networkModuleProvider;

        private Provider requestExecutorFactory;
        private Provider networkingProvider;

        private Provider paymentIntentResultProcessorProvider;
        private Provider setupIntentResultProcessorProvider;
        private Provider errorReporterProvider;

        private SetupComponentImpl(Encoder encoderValue, NetworkModule networkModuleValue, CoroutineContextModule coroutineContextModule, LoggingModule loggingModule, 

            Context contextValue, Boolean isStagingValue, Function0 publishableKeyProviderValue, Function0 stripeAccountIdProviderValue, Set set, Boolean isConnectValue) {
            this.setupComponent = this;
            this.context = contextValue;
            this.publishableKeyProvider = publishableKeyProviderValue;
            this.networkModule = networkModuleValue;
            this.set = set;
            this.encoder = encoderValue;

            initialize(encoderValue, networkModuleValue, coroutineContextModule, loggingModule, contextValue, isStagingValue, publishableKeyProviderValue, stripeAccountIdProviderValue, set, isConnectValue);
        }

        @Override
        public PaymentLauncherComponent.PaymentLauncherComponentFactory getLauncherFactory() {
            // Each call returns a new factory bound to this component, so every launcher shares
            // this component's providers.
            return new PaymentLauncherSubcomponentFactory(setupComponent);
        }

        /**
         * Builds a new executor on each call from the shared logger and work context, without
         * going through requestExecutorFactory.
         */
        private AnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new AnalyticsRequestExecutor(
                (Logger) loggerProvider.get(), (CoroutineContext) workContextProvider.get());
        }

        private void initialize(Encoder encoderValue, NetworkModule networkModuleValue, CoroutineContextModule coroutineContextModule, LoggingModule loggingModule, Context contextValue, Boolean isStagingValue, Function0 publishableKeyProviderValue, Function0 stripeAccountIdProviderValue, Set set, Boolean isConnectValue) {

            // The work context comes from the coroutine module, not from the caller, and is shared
            // by the executors, the API repository and both result processors.
            workContextProvider = DoubleCheck.provider(WorkContextFactory.create(coroutineContextModule));
            // isStagingValue becomes the logging flag here and is also passed to the authenticator
            // registry provider.
            loggerProvider = DoubleCheck.provider(LoggingModuleLoggerFactory.create(loggingModule, enableLoggingProvider = InstanceFactory.create(isStagingValue)));
            contextProvider = InstanceFactory.create(contextValue);
            uiContextProvider = DoubleCheck.provider(UiContextFactory.create(coroutineContextModule));
            publishableKeyFactory = InstanceFactory.create(publishableKeyProviderValue);
            Factory setFactory = (Factory) (setProvider = InstanceFactory.create(set));
            // Combines the context, the publishable key supplier and the set; this provider is not
            // DoubleCheck-wrapped.
            requestFactoryProvider = PaymentAnalyticsRequestFactoryProvider.create(contextProvider, publishableKeyFactory, setFactory);
            // IsInstantAppProvider feeds only the registry; the view model gets its instant-app
            // flag from isInstantApp(), which calls the encoder directly.
            isInstantAppProvider = IsInstantAppProvider.create(encoderValue, contextProvider);
            // The isConnect flag is passed to the registry provider as isConnectFactory.
            Factory isConnectFactory = (Factory) (isConnectProvider = InstanceFactory.create(isConnectValue));
            // DoubleCheck keeps one authenticator registry per component.
            authenticatorRegistryProvider = DoubleCheck.provider(PaymentAnalyticsProvider.create(encoderValue, contextProvider, enableLoggingProvider, workContextProvider, uiContextProvider, requestFactoryProvider, publishableKeyFactory, setProvider, isInstantAppProvider, isConnectFactory));
            // Backed by the encoder and read by every launcher through paymentConfigProvider.
            paymentConfigProvider = DoubleCheck.provider(ConfigProvider.create(encoderValue, contextProvider));
            // Held for the launcher's request options, built in initPaymentLauncher together with
            // publishableKeyFactory.
            stripeAccountIdFactory = InstanceFactory.create(stripeAccountIdProviderValue);
            networkModuleProvider = NetworkModuleFactory.create(networkModuleValue);
            AnalyticsRequestExecutorFactory requestExecutor = (AnalyticsRequestExecutorFactory) (requestExecutorFactory = AnalyticsRequestExecutorFactory.create(loggerProvider, workContextProvider));
            // The repository provider receives the executor factory from the line above and serves
            // only the two result processors; getLauncher builds its own repository through
            // createNetworkClientImpl.
            ApiRepositoryFactory networkingFactory = (ApiRepositoryFactory) (networkingProvider = ApiRepositoryFactory.create(contextProvider, publishableKeyFactory, networkModuleProvider, workContextProvider, setProvider, requestFactoryProvider, requestExecutor, loggerProvider));

            // Launchers receive both result processors lazily.
            paymentIntentResultProcessorProvider = DoubleCheck.provider(PaymentIntentResultProcessorFactory.create(contextProvider, publishableKeyFactory, networkingFactory, loggerProvider, workContextProvider));
            // Same inputs as the payment intent processor; networkingProvider and
            // networkingFactory refer to the same object, cast differently.
            setupIntentResultProcessorProvider = DoubleCheck.provider(SetupIntentResultProcessorFactory.create(contextProvider, publishableKeyFactory, networkingProvider, loggerProvider, workContextProvider));
            // The error reporter depends only on the encoder.
            errorReporterProvider = DoubleCheck.provider(ErrorReporterProvider.create(encoderValue));
        }

        /**
         * Asks the encoder on every call rather than using isInstantAppProvider.
         */
        boolean isInstantApp() {
            return encoder.provideIsInstantApp(context);
        }

        /**
         * Each call returns a new request factory from the stored context, key supplier and set.
         */
        PaymentAnalyticsRequestFactory createRequestFactoryImpl() {
            return new PaymentAnalyticsRequestFactory(context, publishableKeyProvider, set);
        }

        /**
         * Builds a new repository per call with the same kinds of inputs as ApiRepositoryFactory,
         * but with a fresh request factory and analytics executor alongside the shared work
         * context and logger.
         */
        com.stripe.android.networking.StripeApiRepository createNetworkClientImpl() {
            return new com.stripe.android.networking.StripeApiRepository(
                context, publishableKeyProvider, NetworkModuleFactory.provide(networkModule), (CoroutineContext) workContextProvider.get(), set, createRequestFactoryImpl(), createAnalyticsRequestExecutor(), (Logger) loggerProvider.get());
        }
    }

    /**
     * Ties each launcher to its parent component and holds nothing else.
     */
    private static final class PaymentLauncherSubcomponentFactory implements PaymentLauncherComponent.PaymentLauncherComponentFactory {
        private final SetupComponentImpl setupComponent;

        private PaymentLauncherSubcomponentFactory(SetupComponentImpl setupComponent) {
            this.setupComponent = setupComponent;
        }

        @Override
        public PaymentLauncherComponent create(boolean enableLoggingValue, SavedStateHandle savedStateHandleValue) {
            // The Boolean flag is autoboxed for this check; the SavedStateHandle is checked before
            // the subcomponent is built.
            Preconditions.checkNotNull(enableLoggingValue);
            Preconditions.checkNotNull(savedStateHandleValue);
            return new PaymentLauncherSubcomponentImpl(setupComponent, enableLoggingValue, savedStateHandleValue);
        }
    }

    /**
     * Per-launcher holder: the logging flag and SavedStateHandle are fixed at creation, and
     * requestOptionsProvider is built once in the constructor.
     */
    private static final class PaymentLauncherSubcomponentImpl implements PaymentLauncherComponent {
        private final PaymentLauncherSubcomponentImpl paymentLauncherSubcomponent;

        private final SetupComponentImpl setupComponent;
        private final Boolean enableLogging;
        private final SavedStateHandle savedStateHandle;

        private Provider requestOptionsProvider;

        private PaymentLauncherSubcomponentImpl(SetupComponentImpl setupComponent, Boolean enableLoggingValue, SavedStateHandle savedStateHandleValue) {
            this.paymentLauncherSubcomponent = this;
            this.setupComponent = setupComponent;
            this.enableLogging = enableLoggingValue;
            this.savedStateHandle = savedStateHandleValue;
            initPaymentLauncher(enableLoggingValue, savedStateHandleValue);
        }

        @Override
        public com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel getLauncher() {
            // The registry, payment config, UI context and error reporter come from parent
            // DoubleCheck providers; the repository, executor and request factory are new per
            // call; requestOptionsProvider is passed as a provider, not resolved.
            return new com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel(
                enableLogging,
                setupComponent.createNetworkClientImpl(),
                (AuthenticatorRegistry) setupComponent.authenticatorRegistryProvider.get(),
                (PaymentConfig) setupComponent.paymentConfigProvider.get(),
                requestOptionsProvider,
                DoubleCheck.lazy(setupComponent.paymentIntentResultProcessorProvider),
                DoubleCheck.lazy(setupComponent.setupIntentResultProcessorProvider),
                setupComponent.createAnalyticsRequestExecutor(),
                setupComponent.createRequestFactoryImpl(),
                (CoroutineContext) setupComponent.uiContextProvider.get(),
                savedStateHandle,
                setupComponent.isInstantApp(),
                (ErrorReporter) setupComponent.errorReporterProvider.get());
        }

        private void initPaymentLauncher(Boolean enableLoggingValue, SavedStateHandle savedStateHandleValue) {
            // Reads the parent's publishable key and account id suppliers, both already assigned
            // by the parent's initialize.
            this.requestOptionsProvider = com.stripe.android.core.networking.ApiRequestOptionsFactory.create(setupComponent.publishableKeyFactory, setupComponent.stripeAccountIdFactory);
        }
    }
}
