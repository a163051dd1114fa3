// Stand-in for la0.e_2, the Forage SDK's TokenizePaymentSheetParams under its minified name: the
// HSA/FSA payment sheet and the customer the card is saved for.
package la0

import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet

class e_2(val paymentSheet: ForagePaymentSheet, val customerId: String)
