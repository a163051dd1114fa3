/*
 * Static-only provider that returns the module's session store and throws NullPointerException if
 * it is null.
 */
package sdk;

import android.content.Context;
import authapi.AuthSessionApi;
import dagger.internal.Preconditions;

/**
 * The session store itself, for the module that signs in and out.
 */
public final class SdkEnvironmentProvider {
  private SdkEnvironmentProvider() {}

  public static AuthSessionApi provide(SdkModule module, Context context) {
    return Preconditions.checkNotNull(module.provideSessionStore(context));
  }
}
