package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import androidx.work.WorkManager;

/**
 * The Context is read from contextProvider inside get(), never at construction.
 */
public final class SyncProvider implements Factory<WorkManager> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public SyncProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SyncProvider create(AppModule module, Provider<Context> contextProvider) {
        return new SyncProvider(module, contextProvider);
    }

    @Override
    public WorkManager get() {
        return provideSync(module, (Context) contextProvider.get());
    }

    /**
     * createWorkManagerInitializer must return non-null, or NullPointerException is thrown.
     */
    public static WorkManager provideSync(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.createWorkManagerInitializer(context));
    }
}
