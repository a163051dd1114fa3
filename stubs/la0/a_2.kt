// Stand-in for la0.a_2, the Forage SDK's CapturePaymentParams under its minified name: the PIN
// element and the ref of the payment to capture.
package la0

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

class a_2(val foragePinEditText: ForagePINEditText, val paymentRef: String)
