/*
 * Writes the given context straight into the module's public field, with no check, so a null
 * context is stored as it is.
 */
package clipboardmodule;

import android.content.Context;

public final class ClipboardModuleInjector {
  private ClipboardModuleInjector() {}

  public static void injectContext(ClipboardModule instance, Context context) {
    instance.context = context;
  }
}
