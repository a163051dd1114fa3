// Stand-in for com.braintreepayments.api.UserCanceledException (Braintree SDK, served only as an AAR): the user left a payment flow before it finished.
package com.braintreepayments.api

open class UserCanceledException(message: String?) : BraintreeException(message)
