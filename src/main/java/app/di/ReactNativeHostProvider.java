/*
 * Supplies ReactNativeHost to the dependency graph. get() forwards to the static
 * provideReactNativeHost, which asks ReactNativeHostModule to build the host and rejects null.
 * With the module shown, each get() produces a new AppReactNativeHost wrapping the same
 * application, so nothing here caches a host.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import reacthost.ReactNativeHost;

/**
 * Invokes createReactHost again on each get(). This class keeps only the module.
 */
public final class ReactNativeHostProvider implements Factory<ReactNativeHost> {
    public final ReactNativeHostModule module;

    public ReactNativeHostProvider(ReactNativeHostModule module) {
        this.module = module;
    }

    public static ReactNativeHostProvider create(ReactNativeHostModule module) {
        return new ReactNativeHostProvider(module);
    }

    @Override
    public ReactNativeHost get() {
        return provideReactNativeHost(module);
    }

    /**
     * A null host throws NullPointerException instead of being injected.
     */
    public static ReactNativeHost provideReactNativeHost(ReactNativeHostModule instance) {
        return Preconditions.checkNotNull(instance.createReactHost());
    }
}
