/*
 * Supplies WorkManager to the dependency graph. get() passes AppModule and a Context from the
 * provider to the static provideWorkManager, which calls createWorkManagerInitializer and rejects
 * null. The factory stores only its module and provider, so whether the same instance comes back
 * each time is up to AppModule.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import androidx.work.WorkManager;

/**
 * The Context is read from contextProvider inside get(), never at construction.
 */
public final class WorkManagerProvider implements Factory<WorkManager> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public WorkManagerProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static WorkManagerProvider create(AppModule module, Provider<Context> contextProvider) {
        return new WorkManagerProvider(module, contextProvider);
    }

    @Override
    public WorkManager get() {
        // Each call hands createWorkManagerInitializer whatever Context the provider returns at
        // that moment.
        return provideWorkManager(module, (Context) contextProvider.get());
    }

    /**
     * createWorkManagerInitializer must return non-null, or NullPointerException is thrown.
     */
    public static WorkManager provideWorkManager(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.createWorkManagerInitializer(context));
    }
}
