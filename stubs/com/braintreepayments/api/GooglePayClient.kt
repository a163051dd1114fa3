// Stand-in for com.braintreepayments.api.GooglePayClient (Braintree SDK, served only as an AAR).
// Ready to pay when the configuration enables Google Pay. requestPayment launches the Google Pay
// sheet for a result with the PaymentDataRequest JSON in the extra "paymentDataRequest"; RESULT_OK
// carries the PaymentData JSON in "paymentData" (email, paymentMethodData.info.billingAddress,
// shippingAddress, tokenizationData.token, where the token's androidPayCards[0].details says
// isNetworkTokenized), RESULT_CANCELED is a user cancel. The nonce is a digest of the token and the
// transaction; the outcome reaches the listener.
package com.braintreepayments.api

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity given here is unused, and each request registers its own result launcher, whereas
 * the SDK registers its result handling on this activity when the client is built.
 */
class GooglePayClient(activity: FragmentActivity, private val braintreeClient: BraintreeClient) {
    private var listener: GooglePayListener? = null

    fun setListener(listener: GooglePayListener) {
        this.listener = listener
    }

    /**
     * Answers from the configuration flag alone; the SDK also checks Google Play services and asks
     * Google Pay's isReadyToPay.
     */
    fun isReadyToPay(activity: FragmentActivity, callback: GooglePayIsReadyToPayCallback) {
        braintreeClient.getConfiguration { configuration, error ->
            callback.onResult(configuration?.isGooglePayEnabled ?: false, error)
        }
    }

    fun requestPayment(activity: FragmentActivity, request: GooglePayRequest) {
        braintreeClient.getConfiguration { configuration, error ->
            val info = request.transactionInfo
            when {
                configuration == null -> listener?.onGooglePayFailure(error ?: ConfigurationException("No configuration"))
                !configuration.isGooglePayEnabled -> listener?.onGooglePayFailure(
                    ConfigurationException("Google Pay is not enabled for your Android app in the Braintree Control Panel."),
                )
                info == null -> listener?.onGooglePayFailure(
                    InvalidArgumentException("Cannot pass null TransactionInfo to requestPayment"),
                )
                else -> launch(activity, request, paymentDataRequest(request, configuration))
            }
        }
    }

    private fun launch(activity: FragmentActivity, request: GooglePayRequest, paymentDataRequest: JSONObject) {
        activity.activityResultRegistry.register(RESULT_KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            val paymentData = result.data?.getStringExtra(EXTRA_PAYMENT_DATA)
            when {
                result.resultCode == Activity.RESULT_OK && paymentData != null ->
                    listener?.onGooglePaySuccess(nonceFrom(JSONObject(paymentData), paymentDataRequest))
                result.resultCode == Activity.RESULT_CANCELED ->
                    listener?.onGooglePayFailure(UserCanceledException("User canceled Google Pay."))
                else -> listener?.onGooglePayFailure(GooglePayException("An error was encountered during the Google Pay flow."))
            }
        }.launch(Intent(ACTION_LOAD_PAYMENT_DATA).putExtra(EXTRA_PAYMENT_DATA_REQUEST, paymentDataRequest.toString()))
    }

    /**
     * This request lacks the apiVersion fields, card networks and Braintree tokenization
     * specification that the SDK puts in its Google Pay request.
     */
    private fun paymentDataRequest(request: GooglePayRequest, configuration: Configuration): JSONObject {
        val info = request.transactionInfo
        val parameters = JSONObject().put("billingAddressRequired", request.billingAddressRequired)
        if (request.billingAddressRequired) {
            parameters.put("billingAddressParameters", JSONObject().put("format", if (request.billingAddressFormat == 1) "FULL" else "MIN"))
        }
        return JSONObject()
            .put("merchantInfo", JSONObject().put("merchantId", request.googleMerchantId.orEmpty()))
            .put(
                "transactionInfo",
                JSONObject()
                    .put("totalPrice", info.totalPrice)
                    .put("currencyCode", info.currencyCode)
                    .put("totalPriceStatus", if (info.totalPriceStatus == 3) "FINAL" else "ESTIMATED"),
            )
            .put("allowedPaymentMethods", JSONArray().put(JSONObject().put("type", "CARD").put("parameters", parameters)))
            .put("braintreeMerchantId", configuration.merchantId)
    }

    private fun nonceFrom(paymentData: JSONObject, paymentDataRequest: JSONObject): GooglePayCardNonce {
        val method = paymentData.getJSONObject("paymentMethodData")
        val token = method.getJSONObject("tokenizationData").getString("token")
        val transaction = paymentDataRequest.getJSONObject("transactionInfo")
        val networkTokenized = runCatching {
            JSONObject(token).getJSONArray("androidPayCards").getJSONObject(0).getJSONObject("details").optBoolean("isNetworkTokenized")
        }.getOrDefault(false)
        // The SDK reads the nonce from the token's androidPayCards entry; here any token string,
        // even one without that entry, yields a nonce.
        return GooglePayCardNonce(
            TokenDigest.nonce("tokengp", token, transaction.getString("totalPrice"), transaction.getString("currencyCode")),
            method.optJSONObject("info")?.optJSONObject("billingAddress")?.toPostalAddress(),
            paymentData.optString("email").ifEmpty { null },
            paymentData.optJSONObject("shippingAddress")?.toPostalAddress(),
            networkTokenized,
        )
    }

    private fun JSONObject.toPostalAddress() = PostalAddress(
        optString("name"),
        optString("phoneNumber"),
        optString("address1"),
        listOf(optString("address2"), optString("address3")).filter { it.isNotEmpty() }.joinToString(" "),
        optString("locality"),
        optString("administrativeArea"),
        optString("postalCode"),
        optString("sortingCode"),
        optString("countryCode"),
    )

    internal companion object {
        const val RESULT_KEY = "com.braintreepayments.api.GooglePay.RESULT"
        const val ACTION_LOAD_PAYMENT_DATA = "com.google.android.gms.wallet.ACTION_LOAD_PAYMENT_DATA"
        const val EXTRA_PAYMENT_DATA_REQUEST = "paymentDataRequest"
        const val EXTRA_PAYMENT_DATA = "paymentData"
    }
}
