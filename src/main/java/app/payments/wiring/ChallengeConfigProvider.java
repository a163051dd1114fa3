/*
 * Adapts ChallengeConfigModule to the Provider interface: get() pulls a ChallengeConfigSource from
 * encoderProvider and passes it to the module, and the static provideChallengeConfig does the same
 * for callers that already hold both values.
 */
package app.payments.wiring;

import authentication.ChallengeConfig;
import authentication.ChallengeConfigSource;

import inject.Factory;
import inject.Preconditions;
import inject.Provider;

public final class ChallengeConfigProvider implements Factory {
    private final ChallengeConfigModule module;
    private final Provider encoderProvider;

    public ChallengeConfigProvider(ChallengeConfigModule module, Provider encoderProvider) {
        this.module = module;
        this.encoderProvider = encoderProvider;
    }

    public static ChallengeConfigProvider create(ChallengeConfigModule module, Provider encoderProvider) {
        return new ChallengeConfigProvider(module, encoderProvider);
    }

    public static ChallengeConfig provideChallengeConfig(ChallengeConfigModule module, ChallengeConfigSource encoder) {
        return Preconditions.checkNotNullFromProvides(module.provideChallengeConfig(encoder));
    }

    @Override
    public ChallengeConfig get() {
        // Nothing is cached here, so each get() reads the source provider and asks the module
        // again.
        return provideChallengeConfig(module, (ChallengeConfigSource) encoderProvider.get());
    }
}
