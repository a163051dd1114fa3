package settingsmodule;

import android.content.Context;
import app.lanvetec.LanvetecModule;
import scan.ScannerProvider;

public final class SettingsModuleInjector {
  private SettingsModuleInjector() {}

  public static void injectSettings(LanvetecModule instance, ScannerProvider scannerProvider) {
    instance.scannerProvider = scannerProvider;
  }

  public static void injectContext(LanvetecModule instance, Context context) {
    instance.context = context;
  }
}
