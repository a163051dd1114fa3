/*
 * Keeps one shared ForagePaymentHSAFSASheetComponent in a static field; both accessors are
 * instance methods reached through INSTANCE, and getComponent returns null until one is set.
 */
package app.forage.payment2;

public final class ForagePaymentHSAFSASheetComponentHolder {
   public static ForagePaymentHSAFSASheetComponent component;
   public static final ForagePaymentHSAFSASheetComponentHolder INSTANCE = new ForagePaymentHSAFSASheetComponentHolder();

   public final ForagePaymentHSAFSASheetComponent getComponent() {
      return component;
   }

   public final void setComponent(ForagePaymentHSAFSASheetComponent component) {
      ForagePaymentHSAFSASheetComponentHolder.component = component;
   }

}
