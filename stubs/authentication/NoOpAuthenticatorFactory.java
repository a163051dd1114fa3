// Stand-in for the Stripe SDK's NoOpIntentAuthenticator_Factory (under the minified package
// authentication): the authenticator for intents with no next action, which only relays the result.
package authentication;

import inject.Factory;
import inject.Provider;
import kotlin.jvm.functions.Function1;

public final class NoOpAuthenticatorFactory implements Factory<NoOpAuthenticatorFactory.NoOpAuthenticator> {
    private final Provider<Function1> relayStarterProvider;

    private NoOpAuthenticatorFactory(Provider<Function1> relayStarterProvider) {
        this.relayStarterProvider = relayStarterProvider;
    }

    public static NoOpAuthenticatorFactory create(Provider relayStarterProvider) {
        return new NoOpAuthenticatorFactory(relayStarterProvider);
    }

    @Override
    public NoOpAuthenticator get() {
        return new NoOpAuthenticator(relayStarterProvider.get());
    }

    public static final class NoOpAuthenticator {
        public final Function1 relayStarterFactory;

        NoOpAuthenticator(Function1 relayStarterFactory) {
            this.relayStarterFactory = relayStarterFactory;
        }
    }
}
