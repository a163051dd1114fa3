/*
 * Static field injection for NorreLiaModule: writes the given context straight into its context
 * field.
 */
package devicemodule;

import android.content.Context;
import app.norrelia.NorreLiaModule;

/**
 * Sets the application context of the module that reads the device's advertising id.
 */
public final class NorreLiaModuleInjector {
  private NorreLiaModuleInjector() {}

  public static void injectContext(NorreLiaModule instance, Context context) {
    instance.context = context;
  }
}
