// Stand-in for com.braintreepayments.api.ConfigurationCallback (Braintree SDK, an AAR).
package com.braintreepayments.api

fun interface ConfigurationCallback {
    fun onResult(configuration: Configuration?, error: Exception?)
}
