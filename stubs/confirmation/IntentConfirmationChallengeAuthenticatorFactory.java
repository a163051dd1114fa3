// Stand-in for the Stripe SDK's IntentConfirmationChallengeNextActionHandler factory (under the
// minified package confirmation): a new handler on each get.
package confirmation;

import inject.Factory;
import inject.Provider;

public final class IntentConfirmationChallengeAuthenticatorFactory
        implements Factory<IntentConfirmationChallengeAuthenticatorFactory.IntentConfirmationChallengeAuthenticator> {
    private final Provider publishableKeyProvider;
    private final Provider productUsageProvider;
    private final Provider uiContextProvider;

    private IntentConfirmationChallengeAuthenticatorFactory(Provider publishableKeyProvider, Provider productUsageProvider,
            Provider uiContextProvider) {
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageProvider = productUsageProvider;
        this.uiContextProvider = uiContextProvider;
    }

    public static IntentConfirmationChallengeAuthenticatorFactory create(Provider publishableKeyProvider, Provider productUsageProvider,
            Provider uiContextProvider) {
        return new IntentConfirmationChallengeAuthenticatorFactory(publishableKeyProvider, productUsageProvider, uiContextProvider);
    }

    @Override
    public IntentConfirmationChallengeAuthenticator get() {
        return new IntentConfirmationChallengeAuthenticator(publishableKeyProvider.get(), productUsageProvider.get(),
                uiContextProvider.get());
    }

    public static final class IntentConfirmationChallengeAuthenticator {
        public final Object publishableKeyProvider;
        public final Object productUsage;
        public final Object uiContext;

        IntentConfirmationChallengeAuthenticator(Object publishableKeyProvider, Object productUsage, Object uiContext) {
            this.publishableKeyProvider = publishableKeyProvider;
            this.productUsage = productUsage;
            this.uiContext = uiContext;
        }
    }
}
