package storagemodule;

import android.content.Context;

/**
 * Module whose only dependency is the application context, set by StorageModuleInjector.
 */
public class StorageModule {
  public Context context;
}
