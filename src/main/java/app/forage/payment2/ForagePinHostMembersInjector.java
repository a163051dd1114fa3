package app.forage.payment2;

import payment.BaseNativeModule;
import payment.CapturePaymentUseCase;
import payment.MapViewDelegate;

/**
 * Each method sets one module field and reads no other, so they can be called in any order. Null
 * is stored as is.
 */
public abstract class ForagePinHostMembersInjector {
   public static void injectCapturePayment(ForagePinModule module, CapturePaymentUseCase capturePayment) {
      module.capturePayment = capturePayment;
   }

   public static void injectCheckBalance(ForagePinModule module, BaseNativeModule checkBalance) {
      module.checkBalance = checkBalance;
   }

   public static void injectDeferPaymentCapture(ForagePinModule module, MapViewDelegate deferPaymentCapture) {
      module.deferPaymentCapture = deferPaymentCapture;
   }
}
