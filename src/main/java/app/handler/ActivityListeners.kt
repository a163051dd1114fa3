package app.handler

import com.braintreepayments.api.PaymentMethodNonce
import handlers.BaseActivityHandler.Listener

/**
 * A request listener for a nonce or an error.
 */
fun BaseActivityHandler.createActivityListener(
    onSuccess: (PaymentMethodNonce) -> Unit,
    onFailure: (Exception) -> Unit,
) = Listener(this, { onSuccess(it as PaymentMethodNonce) }, onFailure)
