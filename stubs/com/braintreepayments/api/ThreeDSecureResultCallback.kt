// Stand-in for com.braintreepayments.api.ThreeDSecureResultCallback (Braintree SDK, an AAR).
package com.braintreepayments.api

fun interface ThreeDSecureResultCallback {
    fun onResult(threeDSecureResult: ThreeDSecureResult?, error: Exception?)
}
