// Stand-in for the Stripe SDK's CoroutineContextModule_ProvideWorkContextFactory (under the minified
// package coreinjection).
package coreinjection;

import inject.Factory;
import kotlin.coroutines.CoroutineContext;

public final class WorkContextFactory implements Factory<CoroutineContext> {
    private final CoroutineContextModule module;

    private WorkContextFactory(CoroutineContextModule module) {
        this.module = module;
    }

    public static WorkContextFactory create(CoroutineContextModule module) {
        return new WorkContextFactory(module);
    }

    @Override
    public CoroutineContext get() {
        return module.provideWorkContext();
    }
}
