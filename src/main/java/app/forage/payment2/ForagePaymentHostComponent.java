/*
 * Component contract with a single method that injects a ForageSetupModule.
 */
package app.forage.payment2;

public interface ForagePaymentHostComponent {
   void inject(ForageSetupModule module);
}
