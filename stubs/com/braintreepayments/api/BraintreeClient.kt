// Stand-in for com.braintreepayments.api.BraintreeClient (Braintree SDK, served only as an AAR):
// asks its ClientTokenProvider for the authorization once, keeps it until invalidateClientToken,
// and builds the Configuration from it.
package com.braintreepayments.api

import android.content.Context

class BraintreeClient(@Suppress("UNUSED_PARAMETER") context: Context, private val clientTokenProvider: ClientTokenProvider) {
    private var clientToken: String? = null

    fun getConfiguration(callback: ConfigurationCallback) {
        clientToken?.let { return deliver(it, callback) }
        clientTokenProvider.getClientToken(object : ClientTokenCallback {
            override fun onSuccess(clientToken: String) {
                this@BraintreeClient.clientToken = clientToken
                deliver(clientToken, callback)
            }

            override fun onFailure(error: Exception) = callback.onResult(null, error)
        })
    }

    /** Drops the kept authorization, so the next request asks the provider again. */
    fun invalidateClientToken() {
        clientToken = null
    }

    private fun deliver(clientToken: String, callback: ConfigurationCallback) {
        val configuration = try {
            // Builds the configuration from the token alone, while Braintree's client fetches it
            // from the gateway over the network.
            Configuration.fromClientToken(clientToken)
        } catch (e: AuthorizationException) {
            return callback.onResult(null, e)
        }
        callback.onResult(configuration, null)
    }
}
