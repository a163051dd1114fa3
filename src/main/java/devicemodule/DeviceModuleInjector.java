package devicemodule;

import android.content.Context;

public final class DeviceModuleInjector {
  private DeviceModuleInjector() {}

  public static void injectContext(DeviceModule instance, Context context) {
    instance.context = context;
  }
}
