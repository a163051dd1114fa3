package buildinfomodule;

import app.cardscan.CardScanModule;
import app.cardscan.PaymentNonce;

public final class BuildInfoModuleInjector {
  private BuildInfoModuleInjector() {}

  public static void injectBuildInfo(CardScanModule instance, PaymentNonce cardScanProvider) {
    instance.cardScanProvider = cardScanProvider;
  }
}
