/*
 * A factory for the URL source: get() pulls a Context from contextProvider and forwards to
 * AppModule.createFederatedUrlSource, rejecting a null result. The static create and provide
 * methods let wiring code build the factory or get a value without holding an instance.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.geofence.FederatedUrlSource;

/**
 * The Context is read from contextProvider inside get(), never at construction.
 */
public final class FederatedUrlSourceProvider implements Factory<FederatedUrlSource> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public FederatedUrlSourceProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static FederatedUrlSourceProvider create(AppModule module, Provider<Context> contextProvider) {
        return new FederatedUrlSourceProvider(module, contextProvider);
    }

    @Override
    public FederatedUrlSource get() {
        // Each get() calls createFederatedUrlSource again and gets a new lambda; the system
        // property is read only later, when that lambda runs.
        return provideFederatedUrlSource(module, (Context) contextProvider.get());
    }

    /**
     * createFederatedUrlSource must return non-null, or NullPointerException is thrown.
     */
    public static FederatedUrlSource provideFederatedUrlSource(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.createFederatedUrlSource(context));
    }
}
