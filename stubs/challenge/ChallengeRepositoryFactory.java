// Stand-in for the Stripe SDK's DefaultStripe3ds2ChallengeRepository_Factory (under the minified
// package challenge).
package challenge;

import inject.Factory;
import inject.Provider;

public final class ChallengeRepositoryFactory implements Factory<ChallengeRepository> {
    private final Provider repositoryProvider;
    private final Provider executorProvider;
    private final Provider requestFactoryProvider;
    private final Provider durationProvider;
    private final Provider loggerProvider;
    private final Provider workContextProvider;

    private ChallengeRepositoryFactory(Provider repositoryProvider, Provider executorProvider, Provider requestFactoryProvider,
            Provider durationProvider, Provider loggerProvider, Provider workContextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.executorProvider = executorProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.durationProvider = durationProvider;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    public static ChallengeRepositoryFactory create(Provider repositoryProvider, Provider executorProvider,
            Provider requestFactoryProvider, Provider durationProvider, Provider loggerProvider, Provider workContextProvider) {
        return new ChallengeRepositoryFactory(repositoryProvider, executorProvider, requestFactoryProvider, durationProvider,
                loggerProvider, workContextProvider);
    }

    @Override
    public ChallengeRepository get() {
        return new ChallengeRepository(repositoryProvider.get(), executorProvider.get(), requestFactoryProvider.get(),
                durationProvider.get(), loggerProvider.get(), workContextProvider.get());
    }
}
