/*
 * Sets a ForagePinModule's three action fields, one setter each; each setter touches only its own
 * field, so calls can come in any order, and a null module throws NullPointerException.
 */
package app.forage.payment2;

import app.forage.payment.CheckBalanceAction;
import app.forage.payment.CapturePaymentAction;
import app.forage.payment.DeferPaymentCaptureAction;

public abstract class ForagePinHostMembersInjector {
   public static void injectCapturePayment(ForagePinModule module, CapturePaymentAction capturePayment) {
      module.capturePayment = capturePayment;
   }

   public static void injectCheckBalance(ForagePinModule module, CheckBalanceAction checkBalance) {
      module.checkBalance = checkBalance;
   }

   public static void injectDeferPaymentCapture(ForagePinModule module, DeferPaymentCaptureAction deferPaymentCapture) {
      module.deferPaymentCapture = deferPaymentCapture;
   }
}
