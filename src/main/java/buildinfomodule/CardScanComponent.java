/*
 * Declares the injection entry point that fills in the dependencies of a CardScanModule.
 */
package buildinfomodule;

import app.cardscan.CardScanModule;

/**
 * Child graph of the modules component for CardScanModule.
 */
public interface CardScanComponent {
  void inject(CardScanModule module);
}
