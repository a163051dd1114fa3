// Stand-in for com.braintreepayments.api.AppSwitchNotAvailableException (Braintree SDK, an AAR): the
// app a flow switches to is missing.
package com.braintreepayments.api

class AppSwitchNotAvailableException(message: String) : BraintreeException(message)
