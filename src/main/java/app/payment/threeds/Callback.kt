package app.payment.threeds

import com.braintreepayments.api.ThreeDSecureResult
import handlers.BaseActivityHandler

/**
 * A 3-D Secure request's listener: the verification result or the error.
 */
@Suppress("FunctionName")
fun Callback(
    handler: BaseActivityHandler,
    onSuccessHandler: (ThreeDSecureResult) -> Unit,
    onErrorHandler: (Exception) -> Unit,
) = BaseActivityHandler.Listener(handler, { onSuccessHandler(it as ThreeDSecureResult) }, onErrorHandler)
