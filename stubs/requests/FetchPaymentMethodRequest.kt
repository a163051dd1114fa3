// Stand-in for requests.FetchPaymentMethodRequest, the Forage SDK's request for a payment method
// under another name: the config and trace id it is sent under, and its parameters.
package requests

import com.joinforage.forage.android.core.services.ForageConfig
import params.PaymentMethodRequest

class FetchPaymentMethodRequest(
    val forageConfig: ForageConfig,
    val traceId: String,
    val request: PaymentMethodRequest?,
)
