package app.di;

import android.content.Context;

import consent.ConsentRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FirebaseConsentRepositoryProvider implements Factory<ConsentRepository> {
    /**
     * The ConsentRepository comes from createFirebaseConsentRepository. A null result throws
     * NullPointerException.
     */
    public static ConsentRepository provideFirebaseConsentRepository(AppModule appModule, Context context) {
        return Preconditions.checkNotNull(appModule.createFirebaseConsentRepository(context));
    }
}
