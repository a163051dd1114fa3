/*
 * Static setters that write the scanner provider and the context straight into a LanvetecModule's
 * fields. Each call replaces whatever the field held before.
 */
package settingsmodule;

import android.content.Context;
import app.lanvetec.LanvetecModule;
import scan.ScannerProvider;

public final class LanvetecModuleInjector {
  private LanvetecModuleInjector() {}

  public static void injectScannerProvider(LanvetecModule instance, ScannerProvider scannerProvider) {
    instance.scannerProvider = scannerProvider;
  }

  public static void injectContext(LanvetecModule instance, Context context) {
    instance.context = context;
  }
}
