// Stand-in for com.braintreepayments.api.GooglePayException (Braintree SDK, an AAR): the Google Pay
// sheet ended with an error.
package com.braintreepayments.api

class GooglePayException(message: String) : BraintreeException(message)
