/*
 * Holds an application Context in a public field that the injector writes.
 */
package accessibilitymodule;

import android.content.Context;

/**
 * Module whose only dependency is the application context, set by AccessibilityModuleInjector.
 */
public class AccessibilityModule {
  public Context context;
}
