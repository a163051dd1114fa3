/*
 * Dagger factory that wraps the injected SharedPreferences in a new FirebaseInitializationState on
 * every get.
 */
package initializers;

import android.content.SharedPreferences;
import app.init.FirebaseInitializationState;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Whether Firebase was initialized, read from the app preferences.
 */
public final class FirebaseStateModule implements Factory<FirebaseInitializationState> {
  public final Provider<SharedPreferences> preferencesProvider;

  public FirebaseStateModule(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static alternative to the constructor, taking the same argument.
   */
  public static FirebaseStateModule create(Provider<SharedPreferences> preferencesProvider) {
    return new FirebaseStateModule(preferencesProvider);
  }

  @Override
  public FirebaseInitializationState get() {
    // Preferences are taken from the provider at get time, so construction does not touch them.
    return new FirebaseInitializationState(preferencesProvider.get());
  }
}
