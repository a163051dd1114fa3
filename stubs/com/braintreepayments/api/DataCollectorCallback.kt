// Stand-in for com.braintreepayments.api.DataCollectorCallback (Braintree SDK, an AAR).
package com.braintreepayments.api

fun interface DataCollectorCallback {
    fun onResult(deviceData: String?, error: Exception?)
}
