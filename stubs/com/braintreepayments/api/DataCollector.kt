// Stand-in for com.braintreepayments.api.DataCollector (Braintree SDK, served only as an AAR): the
// fraud device data, a JSON object whose session and correlation ids are made from the merchant,
// the authorization and the app's package name.
package com.braintreepayments.api

import android.content.Context
import org.json.JSONObject

class DataCollector(private val braintreeClient: BraintreeClient) {
    fun collectDeviceData(context: Context, callback: DataCollectorCallback) {
        braintreeClient.getConfiguration { configuration, error ->
            if (configuration == null) {
                callback.onResult(null, error)
                return@getConfiguration
            }
            // Ids repeat for the same inputs; the SDK draws a fresh session id on each call.
            val deviceData = JSONObject()
                .put("device_session_id", TokenDigest.of(configuration.merchantId, context.packageName).take(32))
                .put("fraud_merchant_id", configuration.merchantId)
                .put("correlation_id", TokenDigest.of(configuration.authorizationFingerprint, context.packageName).take(32))
            callback.onResult(deviceData.toString(), null)
        }
    }
}
