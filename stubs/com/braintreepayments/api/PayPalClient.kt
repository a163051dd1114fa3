// Stand-in for com.braintreepayments.api.PayPalClient (Braintree SDK, served only as an AAR).
// tokenizePayPalAccount needs PayPal enabled in the configuration, creates a billing agreement token
// (BA-..., a digest of the authorization and the request) and opens its approval page for a result.
// RESULT_OK with a data Uri whose last path segment is "success" and whose ba_token is present
// approves: the nonce is a digest of that ba_token. A "cancel" Uri or RESULT_CANCELED is a user
// cancel. The outcome reaches the listener.
package com.braintreepayments.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

class PayPalClient(activity: FragmentActivity, private val braintreeClient: BraintreeClient) {
    private var listener: PayPalListener? = null

    fun setListener(listener: PayPalListener) {
        this.listener = listener
    }

    fun tokenizePayPalAccount(activity: FragmentActivity, request: PayPalRequest) {
        braintreeClient.getConfiguration { configuration, error ->
            when {
                configuration == null -> listener?.onPayPalFailure(error ?: ConfigurationException("No configuration"))
                !configuration.isPayPalEnabled -> listener?.onPayPalFailure(
                    BraintreeException("PayPal is not enabled. See the Braintree PayPal guide for more information."),
                )
                else -> launch(activity, request, configuration)
            }
        }
    }

    private fun launch(activity: FragmentActivity, request: PayPalRequest, configuration: Configuration) {
        // A local digest with no gateway call; the SDK gets this token from the gateway's billing
        // agreement setup.
        val billingAgreementToken = "BA-" + TokenDigest.of(
            configuration.authorizationFingerprint,
            request.javaClass.simpleName,
            request.billingAgreementDescription,
        ).take(17).uppercase()
        // The SDK returns through a browser switch deep link, not an activity result as here.
        activity.activityResultRegistry.register(RESULT_KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            val approvedToken = uri?.getQueryParameter("ba_token")
            when {
                result.resultCode == Activity.RESULT_OK && uri?.lastPathSegment == "success" && approvedToken != null ->
                    listener?.onPayPalSuccess(PayPalAccountNonce(TokenDigest.nonce("tokenpp", approvedToken)))
                result.resultCode == Activity.RESULT_CANCELED || uri?.lastPathSegment == "cancel" ->
                    listener?.onPayPalFailure(UserCanceledException("User canceled PayPal."))
                else -> listener?.onPayPalFailure(BraintreeException("Unknown PayPal browser switch result"))
            }
        }.launch(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paypal.com/agreements/approve?ba_token=$billingAgreementToken")),
        )
    }

    internal companion object {
        const val RESULT_KEY = "com.braintreepayments.api.PayPal.RESULT"
    }
}
