// Stand-in for the Stripe SDK's DefaultAnalyticsRequestExecutor_Factory (under the minified package
// analytics): a new executor on each get.
package analytics;

import inject.Factory;
import inject.Provider;
import kotlin.coroutines.CoroutineContext;
import logging.Logger;

public final class AnalyticsRequestExecutorFactory implements Factory<AnalyticsRequestExecutor> {
    private final Provider<Logger> loggerProvider;
    private final Provider<CoroutineContext> workContextProvider;

    private AnalyticsRequestExecutorFactory(Provider<Logger> loggerProvider, Provider<CoroutineContext> workContextProvider) {
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    public static AnalyticsRequestExecutorFactory create(Provider loggerProvider, Provider workContextProvider) {
        return new AnalyticsRequestExecutorFactory(loggerProvider, workContextProvider);
    }

    @Override
    public AnalyticsRequestExecutor get() {
        return new AnalyticsRequestExecutor(loggerProvider.get(), workContextProvider.get());
    }
}
