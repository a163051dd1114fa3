// Stand-in for the Stripe SDK's PaymentIntentFlowResultProcessor_Factory (under the minified package config):
// a new processor, which reads a confirmed PaymentIntent back through the API repository, on each get.
package config;

import inject.Factory;
import inject.Provider;

public final class PaymentIntentResultProcessorFactory implements Factory<PaymentIntentResultProcessorFactory.PaymentIntentResultProcessor> {
    private final Provider contextProvider;
    private final Provider publishableKeyProvider;
    private final Provider repositoryProvider;
    private final Provider loggerProvider;
    private final Provider workContextProvider;

    private PaymentIntentResultProcessorFactory(Provider contextProvider, Provider publishableKeyProvider, Provider repositoryProvider,
            Provider loggerProvider, Provider workContextProvider) {
        this.contextProvider = contextProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    public static PaymentIntentResultProcessorFactory create(Provider contextProvider, Provider publishableKeyProvider,
            Provider repositoryProvider, Provider loggerProvider, Provider workContextProvider) {
        return new PaymentIntentResultProcessorFactory(contextProvider, publishableKeyProvider, repositoryProvider, loggerProvider,
                workContextProvider);
    }

    @Override
    public PaymentIntentResultProcessor get() {
        return new PaymentIntentResultProcessor(contextProvider.get(), publishableKeyProvider.get(), repositoryProvider.get(),
                loggerProvider.get(), workContextProvider.get());
    }

    /**
     * Only keeps what it is given, while the SDK's processor also turns a payment flow result into
     * a PaymentIntentResult by reading the intent back.
     */
    public static final class PaymentIntentResultProcessor {
        public final Object context;
        public final Object publishableKeyProvider;
        public final Object repository;
        public final Object logger;
        public final Object workContext;

        PaymentIntentResultProcessor(Object context, Object publishableKeyProvider, Object repository, Object logger, Object workContext) {
            this.context = context;
            this.publishableKeyProvider = publishableKeyProvider;
            this.repository = repository;
            this.logger = logger;
            this.workContext = workContext;
        }
    }
}
