// Stand-in for la0.c_2, the Forage SDK's DeferPaymentCaptureParams under its minified name: the
// PIN element and the ref of the payment whose PIN is collected for a later capture.
package la0

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

class c_2(val foragePinEditText: ForagePINEditText, val paymentRef: String)
