// Stand-in for la0.f_2, the Forage SDK's TokenizeEBTCardParams under its minified name: the card
// number element and the customer the card is saved for.
package la0

import com.joinforage.forage.android.ecom.ui.element.ForagePANEditText

class f_2(val foragePanEditText: ForagePANEditText, val customerId: String)
