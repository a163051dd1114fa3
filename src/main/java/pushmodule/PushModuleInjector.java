/*
 * Static-only helper that is never instantiated and writes the repository into a PushModule's
 * public field.
 */
package pushmodule;

import consent.ConsentRepository;

public final class PushModuleInjector {
  private PushModuleInjector() {}

  public static void injectPushTokenRepository(PushModule instance, ConsentRepository pushTokenRepository) {
    instance.pushTokenRepository = pushTokenRepository;
  }
}
