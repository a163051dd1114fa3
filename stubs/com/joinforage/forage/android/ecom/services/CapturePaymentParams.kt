// Stand-in for the Forage SDK's CapturePaymentParams (an AAR): the PIN element and the ref of the
// payment to capture.
package com.joinforage.forage.android.ecom.services

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

class CapturePaymentParams(val foragePinEditText: ForagePINEditText, val paymentRef: String)
