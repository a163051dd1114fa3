// Stand-in for com.braintreepayments.api.ClientTokenProvider (Braintree SDK, an AAR): where the
// client asks for its authorization.
package com.braintreepayments.api

interface ClientTokenProvider {
    fun getClientToken(callback: ClientTokenCallback)
}
