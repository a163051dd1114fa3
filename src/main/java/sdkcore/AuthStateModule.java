/*
 * Dagger factory for AuthenticatedState; create() only wraps the constructor.
 */
package sdkcore;

import auth.AuthRepository;
import auth.AuthenticatedState;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The sign-in state over the auth repository.
 */
public final class AuthStateModule implements Factory<AuthenticatedState> {
  public final Provider<AuthRepository> authRepositoryProvider;

  public AuthStateModule(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static AuthStateModule create(Provider<AuthRepository> authRepositoryProvider) {
    return new AuthStateModule(authRepositoryProvider);
  }

  @Override
  public AuthenticatedState get() {
    // Each call makes a new AuthenticatedState over a repository taken from the provider at that
    // moment.
    return new AuthenticatedState(authRepositoryProvider.get());
  }
}
