// Stand-in for com.braintreepayments.api.UpgradeRequiredException (Braintree SDK, served only as an AAR): the SDK version is no longer accepted (HTTP 426).
package com.braintreepayments.api

open class UpgradeRequiredException(message: String?) : BraintreeException(message)
