package buildinfomodule;

import app.cardscan.CardScanModule;
import app.cardscan.CardScanProvider;

public final class BuildInfoModuleInjector {
  private BuildInfoModuleInjector() {}

  public static void injectBuildInfo(CardScanModule instance, CardScanProvider cardScanProvider) {
    instance.cardScanProvider = cardScanProvider;
  }
}
