// Stand-in for com.braintreepayments.api.ThreeDSecureLookup (Braintree SDK, an AAR): the lookup's
// answer on whether the issuer wants a challenge.
package com.braintreepayments.api

class ThreeDSecureLookup internal constructor(private val requiresUserAuthentication: Boolean) {
    fun requiresUserAuthentication(): Boolean = requiresUserAuthentication
}
