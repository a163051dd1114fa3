package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import reacthost.ReactNativeHost;

/**
 * Invokes createReactHost again on each get(). This class keeps only the module.
 */
public final class NetworkProvider implements Factory<ReactNativeHost> {
    public final ReactNativeHostModule module;

    public NetworkProvider(ReactNativeHostModule module) {
        this.module = module;
    }

    public static NetworkProvider create(ReactNativeHostModule module) {
        return new NetworkProvider(module);
    }

    @Override
    public ReactNativeHost get() {
        return provideNetwork(module);
    }

    /**
     * A null host throws NullPointerException instead of being injected.
     */
    public static ReactNativeHost provideNetwork(ReactNativeHostModule instance) {
        return Preconditions.checkNotNull(instance.createReactHost());
    }
}
