// Stand-in for the Forage SDK's TokenizePaymentSheetParams (an AAR): the HSA/FSA payment sheet and
// the customer the card is saved for.
package com.joinforage.forage.android.ecom.services

import com.joinforage.forage.android.ecom.ui.element.ForagePaymentSheet

class TokenizePaymentSheetParams(val paymentSheet: ForagePaymentSheet, val customerId: String)
