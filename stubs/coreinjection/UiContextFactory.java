// Stand-in for the Stripe SDK's CoroutineContextModule_ProvideUIContextFactory (under the minified
// package coreinjection).
package coreinjection;

import inject.Factory;
import kotlin.coroutines.CoroutineContext;

public final class UiContextFactory implements Factory<CoroutineContext> {
    private final CoroutineContextModule module;

    private UiContextFactory(CoroutineContextModule module) {
        this.module = module;
    }

    public static UiContextFactory create(CoroutineContextModule module) {
        return new UiContextFactory(module);
    }

    @Override
    public CoroutineContext get() {
        return module.provideUiContext();
    }
}
