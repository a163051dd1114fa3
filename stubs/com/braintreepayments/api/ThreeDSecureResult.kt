// Stand-in for com.braintreepayments.api.ThreeDSecureResult (Braintree SDK, an AAR): the lookup and
// the card nonce that carries the 3-D Secure outcome.
package com.braintreepayments.api

class ThreeDSecureResult internal constructor(val tokenizedCard: CardNonce?, val lookup: ThreeDSecureLookup?)
