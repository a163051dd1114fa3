/*
 * Adapts typed success and error callbacks to the untyped base listener. Every success value is
 * cast to PaymentMethodNonce, so a value of any other type throws ClassCastException.
 */
package app.base

import com.braintreepayments.api.PaymentMethodNonce
import handlers.BaseActivityHandler.Listener

/**
 * A request listener for a nonce or an error.
 */
class ActivityListener private constructor(
    owner: BaseActivityHandler,
    onSuccess: (PaymentMethodNonce) -> Unit,
    onError: (Exception) -> Unit,
) : Listener(owner, { onSuccess(it as PaymentMethodNonce) }, onError) {

    companion object {
        /**
         * This is the only way to build one, since the constructor is private.
         */
        fun create(
            owner: BaseActivityHandler,
            onSuccess: (PaymentMethodNonce) -> Unit,
            onError: (Exception) -> Unit,
        ) = ActivityListener(owner, onSuccess, onError)
    }
}
