// Stand-in for com.braintreepayments.api.ConfigurationException (Braintree SDK, served only as an AAR): the merchant configuration does not allow the request.
package com.braintreepayments.api

open class ConfigurationException(message: String?) : BraintreeException(message)
