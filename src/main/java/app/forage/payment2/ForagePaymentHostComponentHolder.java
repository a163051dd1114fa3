/*
 * Keeps one shared ForagePaymentHostComponent in a static field; read it with static getComponent
 * and set it through INSTANCE.setComponent; it is null until set.
 */
package app.forage.payment2;

public final class ForagePaymentHostComponentHolder {
   public static ForagePaymentHostComponent component;
   public static final ForagePaymentHostComponentHolder INSTANCE = new ForagePaymentHostComponentHolder();

   public static ForagePaymentHostComponent getComponent() {
      return component;
   }

   public final void setComponent(ForagePaymentHostComponent component) {
      ForagePaymentHostComponentHolder.component = component;
   }

}
