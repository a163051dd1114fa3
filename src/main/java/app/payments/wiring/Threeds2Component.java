/*
 * Wires the 3DS2 transaction graph in two levels. The public factory checks its inputs and builds
 * Threeds2ComponentImpl, which stores a few raw values and fills shared providers for the work
 * context, logger, transaction config, challenge result processor, networking and challenge
 * repository. getFlowFactory returns a builder for Threeds2SubcomponentImpl, which holds one
 * transaction's Args, SavedStateHandle and Application plus a fresh Threeds2ServiceModule. Each
 * getTransactionHandler call constructs a new Stripe3ds2TransactionViewModel from those values,
 * the parent's shared providers and collaborators built fresh for that call.
 */
package app.payments.wiring;

import analytics.AnalyticsRequestExecutor;
import analytics.AnalyticsRequestExecutorFactory;
import analytics.DurationProviderFactory;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import challenge.ChallengeRepository;
import challenge.ChallengeRepositoryFactory;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModel;

import coreinjection.CoroutineContextModule;
import coreinjection.LoggingModule;
import coreinjection.LoggingModuleLoggerFactory;
import coreinjection.WorkContextFactory;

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

import threeds2service.ChallengeResultProcessor;
import threeds2service.Threeds2Service;

import transaction.TransactionConfig;

public abstract class Threeds2Component {
    public static PaymentFlowComponent.PaymentFlowComponentFactory create() {
        return new Threeds2ComponentBuilder();
    }

    private static final class Threeds2ComponentBuilder implements PaymentFlowComponent.PaymentFlowComponentFactory {
        @Override
        public PaymentFlowComponent create(Context contextValue, boolean isStagingValue, Function0 publishableKeyProviderValue, Set set, boolean isConnectValue) {
            Preconditions.checkNotNull(contextValue);
            Preconditions.checkNotNull(isStagingValue);
            Preconditions.checkNotNull(publishableKeyProviderValue);
            Preconditions.checkNotNull(set);
            Preconditions.checkNotNull(isConnectValue);
            // Each component gets its own network, coroutine and logging modules.
            return new Threeds2ComponentImpl(new NetworkModule(), new CoroutineContextModule(), new LoggingModule(), contextValue, isStagingValue, publishableKeyProviderValue, set, isConnectValue);
        }
    }

    /**
     * Subcomponents read its Provider fields and its two static accessors directly, so everything
     * built here is shared by all transactions from one component.
     */
    private static final class Threeds2ComponentImpl implements PaymentFlowComponent {
        private final Threeds2ComponentImpl threeds2Component;

        private final NetworkModule networkModule;
        private final Context context;
        private final Function0 publishableKeyProvider;
        private final Set set;
        private final Boolean isConnect;

        private Provider workContextProvider;
        private Provider enableLoggingProvider;
        private Provider loggerProvider;
        private Provider contextProvider;

        private Provider configuredProvider;
        private Provider challengeResultProcessorProvider;
        private Provider publishableKeyFactory;
        private Provider networkModuleProvider;

        private Provider setProvider;
        private Provider requestFactoryProvider;
        private Provider requestExecutorFactory;
        private Provider networkingProvider;

        private Provider durationProvider;
        private Provider challengeRepositoryProvider;

        private Threeds2ComponentImpl(NetworkModule networkModuleValue, CoroutineContextModule coroutineContextModule, LoggingModule loggingModule, Context contextValue, Boolean isStagingValue, Function0 publishableKeyProviderValue, Set set, Boolean isConnectValue) {
            this.threeds2Component = this;
            this.context = contextValue;
            this.publishableKeyProvider = publishableKeyProviderValue;
            this.networkModule = networkModuleValue;
            this.set = set;
            // isConnect reads this value back and hands it to the transaction handler.
            this.isConnect = isConnectValue;

            initialize(networkModuleValue, coroutineContextModule, loggingModule, contextValue, isStagingValue, publishableKeyProviderValue, set, isConnectValue);
        }

        /**
         * Used by the subcomponent to pass the stored context as the view model's first argument.
         */
        private static Context getContext(Threeds2ComponentImpl instance) {
            return instance.context;
        }

        private static Boolean isConnect(Threeds2ComponentImpl instance) {
            return instance.isConnect;
        }

        @Override
        public Threeds2Subcomponent.Threeds2SubcomponentFactory getFlowFactory() {
            // Each call makes a new builder bound to this component.
            return new Threeds2SubcomponentBuilder(threeds2Component);
        }

        /**
         * New executor per call from the shared logger and work context.
         */
        private AnalyticsRequestExecutor createAnalyticsExecutor() {
            return new AnalyticsRequestExecutor(
                (Logger) loggerProvider.get(), (CoroutineContext) workContextProvider.get());
        }

        private void initialize(NetworkModule networkModuleValue, CoroutineContextModule coroutineContextModule, LoggingModule loggingModule, Context contextValue, Boolean isStagingValue, Function0 publishableKeyProviderValue, Set set, Boolean isConnectValue) {

            // The work context comes from the coroutine module and is shared by logging,
            // transaction config, networking, the repository and the 3DS2 service.
            workContextProvider = DoubleCheck.provider(WorkContextFactory.create(coroutineContextModule));
            // isStagingValue becomes the logging flag, reused by ConfiguredProvider on the next
            // line.
            loggerProvider = DoubleCheck.provider(LoggingModuleLoggerFactory.create(loggingModule, enableLoggingProvider = InstanceFactory.create(isStagingValue)));
            // contextProvider is assigned inline here, so it exists before the request factory and
            // networking providers below use it.
            configuredProvider = DoubleCheck.provider(ConfiguredProvider.create(contextProvider = InstanceFactory.create(contextValue), enableLoggingProvider, workContextProvider));

            // Scoped per component.
            challengeResultProcessorProvider = DoubleCheck.provider(StripeServiceProvider.getInstance());
            publishableKeyFactory = InstanceFactory.create(publishableKeyProviderValue);
            networkModuleProvider = NetworkModuleFactory.create(networkModuleValue);
            Factory setFactory = (Factory) (setProvider = InstanceFactory.create(set));

            // Needs contextProvider, publishableKeyFactory and setFactory, all assigned above.
            requestFactoryProvider = PaymentAnalyticsRequestFactoryProvider.create(contextProvider, publishableKeyFactory, setFactory);
            AnalyticsRequestExecutorFactory requestExecutor = (AnalyticsRequestExecutorFactory) (requestExecutorFactory = AnalyticsRequestExecutorFactory.create(loggerProvider, workContextProvider));
            // Serves only the challenge repository; the view model gets its own client from
            // createNetworkingClient.
            networkingProvider = ApiRepositoryFactory.create(contextProvider, publishableKeyFactory, networkModuleProvider, workContextProvider, setProvider, requestFactoryProvider, requestExecutor, loggerProvider);

            // durationProvider is created only for the repository below.
            durationProvider = DoubleCheck.provider(DurationProviderFactory.create());
            // One challenge repository per component.
            challengeRepositoryProvider = DoubleCheck.provider(ChallengeRepositoryFactory.create(networkingProvider, requestExecutorFactory, requestFactoryProvider, durationProvider, loggerProvider, workContextProvider));
        }

        /**
         * New request factory per call from the stored context, key supplier and set.
         */
        PaymentAnalyticsRequestFactory createAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(context, publishableKeyProvider, set);
        }

        /**
         * Builds a new client per call with a fresh request factory and executor and the shared
         * work context and logger.
         */
        com.stripe.android.networking.StripeApiRepository createNetworkingClient() {
            return new com.stripe.android.networking.StripeApiRepository(
                context, publishableKeyProvider, NetworkModuleFactory.provide(networkModule), (CoroutineContext) workContextProvider.get(), set, createAnalyticsRequestFactory(), createAnalyticsExecutor(), (Logger) loggerProvider.get());
        }
    }

    /**
     * Carries the parent reference so that subcomponents share its providers.
     */
    private static final class Threeds2SubcomponentBuilder implements Threeds2Subcomponent.Threeds2SubcomponentFactory {
        private final Threeds2ComponentImpl threeds2Component;

        private Threeds2SubcomponentBuilder(Threeds2ComponentImpl threeds2Component) {
            this.threeds2Component = threeds2Component;
        }

        @Override
        public Threeds2Subcomponent createSubcomponent(Stripe3ds2TransactionContract.Args argsValue, SavedStateHandle savedStateHandleValue, Application applicationValue) {
            Preconditions.checkNotNull(argsValue);
            Preconditions.checkNotNull(savedStateHandleValue);
            Preconditions.checkNotNull(applicationValue);
            // Each subcomponent gets a new Threeds2ServiceModule, used only by
            // createThreeDs2Provider.
            return new Threeds2SubcomponentImpl(threeds2Component, new Threeds2ServiceModule(), argsValue, savedStateHandleValue, applicationValue);
        }
    }

    /**
     * Holds one transaction's inputs; the constructor builds nothing, so all the work happens in
     * getTransactionHandler.
     */
    private static final class Threeds2SubcomponentImpl implements Threeds2Subcomponent {
        private final Threeds2SubcomponentImpl threeds2Subcomponent;

        private final Threeds2ComponentImpl threeds2Component;
        private final Threeds2ServiceModule viewModelFactory;
        private final Stripe3ds2TransactionContract.Args args;
        private final Application application;
        private final SavedStateHandle savedStateHandle;

        private Threeds2SubcomponentImpl(Threeds2ComponentImpl threeds2Component, Threeds2ServiceModule viewModelFactory, Stripe3ds2TransactionContract.Args argsValue, SavedStateHandle savedStateHandleValue, Application applicationValue) {
            this.threeds2Subcomponent = this;
            this.threeds2Component = threeds2Component;
            this.args = argsValue;
            this.viewModelFactory = viewModelFactory;
            this.application = applicationValue;
            this.savedStateHandle = savedStateHandleValue;
        }

        @Override
        public Stripe3ds2TransactionViewModel getTransactionHandler() {
            // Shared per component: transaction config, challenge result processor, challenge
            // repository and work context. New per call: networking client, analytics executor,
            // request factory and Threeds2Service. The connect flag is read through the static
            // accessor.
            return new Stripe3ds2TransactionViewModel(
                Threeds2ComponentImpl.getContext(threeds2Component),
                args,
                threeds2Component.createNetworkingClient(),
                threeds2Component.createAnalyticsExecutor(),
                threeds2Component.createAnalyticsRequestFactory(),
                (TransactionConfig) threeds2Component.configuredProvider.get(),
                (ChallengeResultProcessor) threeds2Component.challengeResultProcessorProvider.get(),
                (ChallengeRepository) threeds2Component.challengeRepositoryProvider.get(),
                createThreeDs2Provider(),
                (CoroutineContext) threeds2Component.workContextProvider.get(),
                savedStateHandle,
                Threeds2ComponentImpl.isConnect(threeds2Component));
        }

        /**
         * Passes the shared work context as the service's coroutine context, so every call creates
         * a new service from the same module.
         */
        private Threeds2Service createThreeDs2Provider() {
            return Threeds2ViewModelProvider.provideThreeds2ViewModel(viewModelFactory, application, args, (CoroutineContext) threeds2Component.workContextProvider.get());
        }
    }
}
