// Stand-in for com.braintreepayments.api.ServerException (Braintree SDK, served only as an AAR): the gateway failed (HTTP 500).
package com.braintreepayments.api

open class ServerException(message: String?) : BraintreeException(message)
