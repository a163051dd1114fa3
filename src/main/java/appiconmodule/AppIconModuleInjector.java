/*
 * Sets the module's context field directly from outside the class; the injector itself is never
 * instantiated.
 */
package appiconmodule;

import android.content.Context;
import com.mirobex.reactnative.appicon.AppIconModule;

public final class AppIconModuleInjector {
  private AppIconModuleInjector() {}

  public static void injectContext(AppIconModule instance, Context context) {
    instance.context = context;
  }
}
