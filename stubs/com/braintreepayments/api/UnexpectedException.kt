// Stand-in for com.braintreepayments.api.UnexpectedException (Braintree SDK, served only as an AAR): the gateway answered something the SDK cannot read.
package com.braintreepayments.api

open class UnexpectedException(message: String?) : BraintreeException(message)
