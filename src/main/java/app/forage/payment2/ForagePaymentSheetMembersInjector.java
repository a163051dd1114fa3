/*
 * Stores the given ForagePaymentSheetUseCase in a ForagePaymentSheetModule's
 * tokenizeCreditDebitCard field, overwriting any earlier value.
 */
package app.forage.payment2;

import app.forage.payment.ForagePaymentSheetUseCase;

public abstract class ForagePaymentSheetMembersInjector {
   public static void injectPaymentSheetHost(ForagePaymentSheetModule module, ForagePaymentSheetUseCase tokenizer) {
      module.tokenizeCreditDebitCard = tokenizer;
   }
}
