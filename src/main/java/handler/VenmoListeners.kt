package handler

import com.braintreepayments.api.VenmoAccountNonce
import handlers.BaseActivityHandler.Listener

/**
 * A Venmo request's listener: the account nonce or the error.
 */
fun create(
    listener: BaseActivityHandler,
    fromVenmoAccountNonce: (VenmoAccountNonce) -> Unit,
    fromError: (Exception) -> Unit,
) = Listener(listener, { fromVenmoAccountNonce(it as VenmoAccountNonce) }, fromError)
