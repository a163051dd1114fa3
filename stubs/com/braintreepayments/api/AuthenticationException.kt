// Stand-in for com.braintreepayments.api.AuthenticationException (Braintree SDK, served only as an AAR): the gateway refused the credentials (HTTP 401).
package com.braintreepayments.api

open class AuthenticationException(message: String?) : BraintreeException(message)
