/*
 * Static-only helper that is never instantiated and writes the session into a NavigationModule's
 * public field.
 */
package navigation;

import authapi.AuthSessionApi;

public final class NavigationModuleInjector {
  private NavigationModuleInjector() {}

  public static void injectNavigationConfig(NavigationModule instance, AuthSessionApi session) {
    instance.session = session;
  }
}
