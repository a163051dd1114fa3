/*
 * Writes the given ForageConfigurator into a ForageSetupModule's configureForage field,
 * overwriting any earlier value.
 */
package app.forage.payment2;

import app.forage.payment.ForageConfigurator;

public abstract class ForagePaymentHostMembersInjector {
   public static void injectConfigureForage(ForageSetupModule module, ForageConfigurator configureForage) {
      module.configureForage = configureForage;
   }
}
