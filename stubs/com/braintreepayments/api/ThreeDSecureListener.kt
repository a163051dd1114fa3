// Stand-in for com.braintreepayments.api.ThreeDSecureListener (Braintree SDK, an AAR).
package com.braintreepayments.api

interface ThreeDSecureListener {
    fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult)

    fun onThreeDSecureFailure(error: Exception)
}
