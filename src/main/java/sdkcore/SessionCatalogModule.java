package sdkcore;

import auth.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dispatchers.DispatcherProvider;

/**
 * The coroutine dispatchers the launcher shortcuts are published on.
 */
public final class SessionCatalogModule implements Factory<DispatcherProvider> {
  public final Provider<AuthRepository> authRepositoryProvider;

  public SessionCatalogModule(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static SessionCatalogModule create(Provider<AuthRepository> authRepositoryProvider) {
    return new SessionCatalogModule(authRepositoryProvider);
  }

  @Override
  public DispatcherProvider get() {
    return new DispatcherProvider();
  }
}
