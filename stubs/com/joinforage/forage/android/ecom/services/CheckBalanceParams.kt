// Stand-in for the Forage SDK's CheckBalanceParams (an AAR): the PIN element and the ref of the
// payment method whose balance is asked for.
package com.joinforage.forage.android.ecom.services

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

class CheckBalanceParams(val foragePinEditText: ForagePINEditText, val paymentMethodRef: String)
