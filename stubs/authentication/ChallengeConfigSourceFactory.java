// Stand-in for the Stripe SDK's factory of the WeChatPay authenticator source (under the minified
// package authentication).
package authentication;

import inject.Factory;
import inject.Provider;
import kotlin.jvm.functions.Function1;

public final class ChallengeConfigSourceFactory implements Factory<ChallengeConfigSource> {
    private final Provider<Function1> relayStarterProvider;

    private ChallengeConfigSourceFactory(Provider<Function1> relayStarterProvider) {
        this.relayStarterProvider = relayStarterProvider;
    }

    public static ChallengeConfigSourceFactory create(Provider relayStarterProvider) {
        return new ChallengeConfigSourceFactory(relayStarterProvider);
    }

    @Override
    public ChallengeConfigSource get() {
        return new ChallengeConfigSource(relayStarterProvider.get());
    }
}
