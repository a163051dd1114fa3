/*
 * Static field injection for AuthModule: writes the given AuthSessionApi into its authRepository
 * field.
 */
package environmentmodule;

import app.auth.AuthModule;
import authapi.AuthSessionApi;

public final class EnvironmentModuleInjector {
  private EnvironmentModuleInjector() {}

  public static void injectSdkEnvironment(AuthModule instance, AuthSessionApi authRepository) {
    instance.authRepository = authRepository;
  }
}
