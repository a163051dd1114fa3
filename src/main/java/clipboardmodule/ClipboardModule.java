/*
 * Holds the context for clipboard work in a public field that the injector writes.
 */
package clipboardmodule;

import android.content.Context;

/**
 * Module whose only dependency is the application context, set by ClipboardModuleInjector.
 */
public class ClipboardModule {
  public Context context;
}
