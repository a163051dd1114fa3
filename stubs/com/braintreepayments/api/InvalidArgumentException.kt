// Stand-in for com.braintreepayments.api.InvalidArgumentException (Braintree SDK, served only as an AAR): a request is missing a required value.
package com.braintreepayments.api

open class InvalidArgumentException(message: String?) : BraintreeException(message)
