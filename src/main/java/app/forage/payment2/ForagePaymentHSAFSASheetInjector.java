/*
 * Writes the given ForageClient into the sheet's forageRepository field; a null sheet throws
 * NullPointerException.
 */
package app.forage.payment2;

import app.forage.payment.ForageClient;

import com.mirobex.reactnative.forage.ForagePaymentHSAFSASheet;

public abstract class ForagePaymentHSAFSASheetInjector {
   public static void injectForageRepository(ForagePaymentHSAFSASheet sheet, ForageClient forageRepository) {
      sheet.forageRepository = forageRepository;
   }
}
