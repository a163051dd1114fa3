// Stand-in for requests.FetchPaymentMethodByCodeRequest, the Forage SDK's request for a payment
// method by its ref under another name: the config and trace id it is sent under, the ref, the
// member it must belong to (when given) and a flag.
package requests

import com.joinforage.forage.android.core.services.ForageConfig

class FetchPaymentMethodByCodeRequest(
    val forageConfig: ForageConfig,
    val traceId: String,
    val paymentMethodRef: String?,
    val memberId: String?,
    val flag: Boolean,
)
