package buildinfomodule;

import app.cardscan.CardScanModule;

/**
 * Child graph of the modules component for CardScanModule.
 */
public interface BuildInfoComponent {
  void inject(CardScanModule module);
}
