package app.di;

import android.content.Context;

import consent.ConsentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ResourceProvider implements Factory<ConsentManager> {
    /**
     * The ConsentManager comes from createAppEventTracker. A null result throws
     * NullPointerException.
     */
    public static ConsentManager provideResource(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.createAppEventTracker(context));
    }
}
