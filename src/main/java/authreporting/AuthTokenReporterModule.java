/*
 * Injection factory that builds a new AuthTokenReporter on each get() call.
 */
package authreporting;

import auth.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import sdk.lifecycle.AuthTokenReporter;

/**
 * The reporter of the signed-in session's token.
 */
public final class AuthTokenReporterModule implements Factory<AuthTokenReporter> {
  public final Provider<AuthRepository> authRepositoryProvider;

  public AuthTokenReporterModule(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  /**
   * Static creator that matches the constructor, so callers can build the factory without using
   * new.
   */
  public static AuthTokenReporterModule create(Provider<AuthRepository> authRepositoryProvider) {
    return new AuthTokenReporterModule(authRepositoryProvider);
  }

  @Override
  public AuthTokenReporter get() {
    // The repository is taken from its provider at each get() rather than at construction, so each
    // reporter gets whatever the provider returns then.
    return new AuthTokenReporter(authRepositoryProvider.get());
  }
}
