/*
 * Static helper with no instances. injectContext assigns the given context to the module's context
 * field, replacing any earlier value.
 */
package storagemodule;

import android.content.Context;
import app.packagecheck.PackageCheckModule;

/**
 * Sets the application context of the module that looks up installed packages.
 */
public final class PackageCheckModuleInjector {
  private PackageCheckModuleInjector() {}

  public static void injectContext(PackageCheckModule instance, Context context) {
    instance.context = context;
  }
}
