/*
 * Dagger factory for AuthRepository: get() resolves the context from its provider and passes it,
 * with the SdkModule, to the static provide().
 */
package sdk;

import android.content.Context;
import auth.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The auth repository over the session store, made anew on each get().
 */
public final class AuthRepositoryModule implements Factory<AuthRepository> {
  public final SdkModule module;
  public final Provider<Context> contextProvider;

  public AuthRepositoryModule(SdkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AuthRepositoryModule create(SdkModule module, Provider<Context> contextProvider) {
    return new AuthRepositoryModule(module, contextProvider);
  }

  @Override
  public AuthRepository get() {
    return provide(module, contextProvider.get());
  }

  public static AuthRepository provide(SdkModule module, Context context) {
    // provideAuthRepository wraps the process-wide session store in a new SessionAuthRepository,
    // and checkNotNull throws NullPointerException if null comes back.
    return Preconditions.checkNotNull(module.provideAuthRepository(context));
  }
}
