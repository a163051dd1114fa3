/*
 * Writes the provider straight into the module's field, so that field has to stay public for this
 * package to reach it.
 */
package buildinfomodule;

import app.cardscan.CardScanModule;
import app.cardscan.CardScanProvider;

public final class CardScanModuleInjector {
  private CardScanModuleInjector() {}

  public static void injectCardScanProvider(CardScanModule instance, CardScanProvider cardScanProvider) {
    instance.cardScanProvider = cardScanProvider;
  }
}
