// Stand-in for com.braintreepayments.api.AuthorizationException (Braintree SDK, served only as an AAR): the authorization (client token) is invalid or not allowed (HTTP 403).
package com.braintreepayments.api

open class AuthorizationException(message: String?) : BraintreeException(message)
