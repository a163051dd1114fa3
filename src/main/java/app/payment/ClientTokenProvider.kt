/*
 * Holds the client token that the Braintree SDK pulls through getClientToken. Setting a new token
 * first runs the invalidation hook.
 */
package app.payment

import com.braintreepayments.api.ClientTokenCallback

class ClientTokenProvider : com.braintreepayments.api.ClientTokenProvider {

    private var clientToken: String? = null
    private var onTokenInvalidated: () -> Unit = {}

    override fun getClientToken(callback: ClientTokenCallback) {
        // The callback fails if no token has been set yet.
        clientToken?.let(callback::onSuccess) ?: callback.onFailure(Exception("Client Token was not retrieved"))
    }

    fun setOnTokenInvalidated(onTokenInvalidated: () -> Unit) {
        this.onTokenInvalidated = onTokenInvalidated
    }

    fun setClientToken(clientToken: String?) {
        onTokenInvalidated()
        this.clientToken = clientToken
    }
}
