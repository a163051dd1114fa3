package sdk;

import android.content.Context;
import auth.AuthRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The auth repository over the session store, made anew on each get().
 */
public final class SdkDependencyProvider implements Factory<AuthRepository> {
  public final SdkModule module;
  public final Provider<Context> contextProvider;

  public SdkDependencyProvider(SdkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SdkDependencyProvider create(SdkModule module, Provider<Context> contextProvider) {
    return new SdkDependencyProvider(module, contextProvider);
  }

  @Override
  public AuthRepository get() {
    return provide(module, contextProvider.get());
  }

  public static AuthRepository provide(SdkModule module, Context context) {
    return Preconditions.checkNotNull(module.provideAuthRepository(context));
  }
}
