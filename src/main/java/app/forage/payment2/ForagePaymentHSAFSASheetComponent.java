/*
 * Component contract injecting either a ForagePaymentSheetModule or a ForagePaymentHSAFSASheet.
 */
package app.forage.payment2;

import com.mirobex.reactnative.forage.ForagePaymentHSAFSASheet;

public interface ForagePaymentHSAFSASheetComponent {
   void inject(ForagePaymentSheetModule module);

   void inject(ForagePaymentHSAFSASheet sheet);
}
