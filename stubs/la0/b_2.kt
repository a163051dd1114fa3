// Stand-in for la0.b_2, the Forage SDK's CheckBalanceParams under its minified name: the PIN
// element and the ref of the payment method whose balance is asked for.
package la0

import com.joinforage.forage.android.ecom.ui.element.ForagePINEditText

class b_2(val foragePinEditText: ForagePINEditText, val paymentMethodRef: String)
