/*
 * Builds the SharedPreferences returned by AppModule.getReactSharedPreferences as a Dagger
 * factory. Unlike the module-only providers, it also depends on a Provider of Context. The static
 * providePreferences takes the module and a context and throws if the module returns null.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PreferencesProvider implements Factory<SharedPreferences> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public PreferencesProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PreferencesProvider create(AppModule module, Provider<Context> contextProvider) {
        return new PreferencesProvider(module, contextProvider);
    }

    @Override
    public SharedPreferences get() {
        // The context is resolved from contextProvider on every call, so that binding must be
        // usable whenever preferences are requested.
        return providePreferences(module, (Context) contextProvider.get());
    }

    public static SharedPreferences providePreferences(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.getReactSharedPreferences(context));
    }
}
