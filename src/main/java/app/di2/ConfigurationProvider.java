package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import storage.Configuration;

public abstract class ConfigurationProvider implements Factory<Configuration> {
    /**
     * Wraps createRemoteConfig. A null configuration throws NullPointerException instead of being
     * bound.
     */
    public static Configuration provideConfiguration(AppModule appModule, Context context) {
        return (Configuration) Preconditions.checkNotNull(appModule.createRemoteConfig(context));
    }
}
