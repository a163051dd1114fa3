// Stand-in for com.braintreepayments.api.ClientTokenCallback (Braintree SDK, an AAR).
package com.braintreepayments.api

interface ClientTokenCallback {
    fun onSuccess(clientToken: String)

    fun onFailure(error: Exception)
}
