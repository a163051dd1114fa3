// Stand-in for the Forage SDK's DeferPaymentCaptureParams (an AAR): the PIN element and the ref of
// the payment whose PIN is collected for a later capture.
package com.joinforage.forage.android.ecom.services

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

class DeferPaymentCaptureParams(val foragePinEditText: ForagePINEditText, val paymentRef: String)
