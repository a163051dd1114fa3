package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.NetworkClient;

/**
 * Invokes createReactHost again on each get(). This class keeps only the module.
 */
public final class NetworkProvider implements Factory<NetworkClient> {
    public final ReactNativeHostModule module;

    public NetworkProvider(ReactNativeHostModule module) {
        this.module = module;
    }

    public static NetworkProvider create(ReactNativeHostModule module) {
        return new NetworkProvider(module);
    }

    @Override
    public NetworkClient get() {
        return provideNetwork(module);
    }

    /**
     * A null host throws NullPointerException instead of being injected.
     */
    public static NetworkClient provideNetwork(ReactNativeHostModule instance) {
        return (NetworkClient) Preconditions.checkNotNull(instance.createReactHost());
    }
}
