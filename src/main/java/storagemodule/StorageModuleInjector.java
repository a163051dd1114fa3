package storagemodule;

import android.content.Context;

public final class StorageModuleInjector {
  private StorageModuleInjector() {}

  public static void injectContext(StorageModule instance, Context context) {
    instance.context = context;
  }
}
