/*
 * Writes a Context into an AccessibilityModule from outside; the private constructor prevents
 * instances.
 */
package accessibilitymodule;

import android.content.Context;

public final class AccessibilityModuleInjector {
  private AccessibilityModuleInjector() {}

  public static void injectContext(AccessibilityModule instance, Context context) {
    instance.context = context;
  }
}
