// Stand-in for com.braintreepayments.api.BraintreeException (Braintree SDK, served only as an AAR):
// the base of the SDK's errors, an IOException as in the SDK.
package com.braintreepayments.api

import java.io.IOException

open class BraintreeException(message: String?) : IOException(message)
