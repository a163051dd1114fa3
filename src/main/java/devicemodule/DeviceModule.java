package devicemodule;

import android.content.Context;

/**
 * Module whose only dependency is the application context, set by DeviceModuleInjector.
 */
public class DeviceModule {
  public Context context;
}
