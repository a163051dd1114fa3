// Stand-in for the Stripe SDK's source authenticator factory (under the minified package
// authentication): a new source authenticator on its work context on each get.
package authentication;

import inject.Factory;
import inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class SourceAuthenticatorFactory implements Factory<SourceAuthenticatorFactory.SourceAuthenticator> {
    private final Provider<CoroutineContext> workContextProvider;

    private SourceAuthenticatorFactory(Provider<CoroutineContext> workContextProvider) {
        this.workContextProvider = workContextProvider;
    }

    public static SourceAuthenticatorFactory create(Provider workContextProvider) {
        return new SourceAuthenticatorFactory(workContextProvider);
    }

    @Override
    public SourceAuthenticator get() {
        return new SourceAuthenticator(workContextProvider.get());
    }

    public static final class SourceAuthenticator {
        public final CoroutineContext workContext;

        SourceAuthenticator(CoroutineContext workContext) {
            this.workContext = workContext;
        }
    }
}
