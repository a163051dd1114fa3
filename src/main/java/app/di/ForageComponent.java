/*
 * A child graph that only exposes three grandchild graphs, one each for the HSA/FSA sheet, the PAN
 * view and the PIN view, and injects nothing itself.
 */
package app.di;

import app.forage.payment2.ForagePanViewComponent;
import app.forage.payment2.ForagePaymentHSAFSASheetComponent;
import app.forage.payment2.ForagePinViewComponent;

/**
 * Parent of the Forage views' child graphs.
 */
public interface ForageComponent {
  ForagePaymentHSAFSASheetComponent hsaFsaSheetComponent();

  ForagePanViewComponent panComponent();

  ForagePinViewComponent pinComponent();
}
