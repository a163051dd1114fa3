/*
 * Dagger factory whose get() constructs a new DispatcherProvider every time, so no two callers
 * share one instance; create() only wraps the constructor.
 */
package sdkcore;

import auth.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dispatchers.DispatcherProvider;

/**
 * The coroutine dispatchers the launcher shortcuts are published on.
 */
public final class DispatcherProviderModule implements Factory<DispatcherProvider> {
  public final Provider<AuthRepository> authRepositoryProvider;

  public DispatcherProviderModule(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  public static DispatcherProviderModule create(Provider<AuthRepository> authRepositoryProvider) {
    return new DispatcherProviderModule(authRepositoryProvider);
  }

  @Override
  public DispatcherProvider get() {
    return new DispatcherProvider();
  }
}
