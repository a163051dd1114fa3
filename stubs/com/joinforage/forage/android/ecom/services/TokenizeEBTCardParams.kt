// Stand-in for the Forage SDK's TokenizeEBTCardParams (an AAR): the card number element and the
// customer the card is saved for.
package com.joinforage.forage.android.ecom.services

import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText

class TokenizeEBTCardParams(val foragePanEditText: ForagePANEditText, val customerId: String)
