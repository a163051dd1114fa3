/*
 * Builds SharedPreferences from AppModule.getAppPreferences as a Dagger factory. It has the same
 * type and shape as PreferencesProvider but calls a different module method. The constructor
 * stores the module and a Provider of Context.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SecurePreferencesProvider implements Factory<SharedPreferences> {
    public final AppModule module;
    public final Provider<Context> contextProvider;

    public SecurePreferencesProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SecurePreferencesProvider create(AppModule module, Provider<Context> contextProvider) {
        return new SecurePreferencesProvider(module, contextProvider);
    }

    @Override
    public SharedPreferences get() {
        // Each call first resolves a context from contextProvider and then passes it to
        // provideSecurePreferences, which throws through checkNotNull if the module returns null.
        return provideSecurePreferences(module, (Context) contextProvider.get());
    }

    public static SharedPreferences provideSecurePreferences(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.getAppPreferences(context));
    }
}
