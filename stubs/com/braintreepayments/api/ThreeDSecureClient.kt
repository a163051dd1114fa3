// Stand-in for com.braintreepayments.api.ThreeDSecureClient (Braintree SDK, served only as an AAR).
// performVerification runs the lookup: 3-D Secure must be enabled in the configuration and the
// request must carry a nonce and an amount. The issuer asks for a challenge when the request does;
// otherwise the verification is frictionless. continuePerformVerification finishes a frictionless
// lookup at once and launches the issuer's challenge for a result otherwise: RESULT_OK with the
// extra "actionCode" "SUCCESS" authenticates, "FAILURE" fails, RESULT_CANCELED or "CANCEL" is a user
// cancel. The outcome reaches the listener; the nonce is a digest of the original nonce and amount.
package com.braintreepayments.api

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

class ThreeDSecureClient(activity: FragmentActivity, private val braintreeClient: BraintreeClient) {
    private var listener: ThreeDSecureListener? = null

    fun setListener(listener: ThreeDSecureListener) {
        this.listener = listener
    }

    fun performVerification(activity: FragmentActivity, request: ThreeDSecureRequest, callback: ThreeDSecureResultCallback) {
        braintreeClient.getConfiguration { configuration, error ->
            when {
                configuration == null -> callback.onResult(null, error)
                !configuration.isThreeDSecureEnabled -> callback.onResult(
                    null,
                    ConfigurationException("Three D Secure is not enabled for this account. Please contact Braintree Support for assistance."),
                )
                request.nonce == null || request.amount == null ->
                    callback.onResult(null, InvalidArgumentException("The ThreeDSecureRequest nonce and amount cannot be null"))
                else -> {
                    // Email, billing address, additional information and requested version play no
                    // part here, while the SDK sends them in its lookup.
                    val challenge = request.isChallengeRequested
                    val card = if (challenge) null else authenticatedCard(request, "frictionless")
                    callback.onResult(ThreeDSecureResult(card, ThreeDSecureLookup(challenge)), null)
                }
            }
        }
    }

    fun continuePerformVerification(activity: FragmentActivity, request: ThreeDSecureRequest, result: ThreeDSecureResult) {
        if (result.lookup?.requiresUserAuthentication() != true) {
            listener?.onThreeDSecureSuccess(result)
            return
        }
        activity.activityResultRegistry.register(RESULT_KEY, ActivityResultContracts.StartActivityForResult()) { challenge ->
            val actionCode = challenge.data?.getStringExtra(EXTRA_ACTION_CODE)
            when {
                challenge.resultCode == Activity.RESULT_OK && actionCode == "SUCCESS" ->
                    listener?.onThreeDSecureSuccess(ThreeDSecureResult(authenticatedCard(request, "challenge"), result.lookup))
                challenge.resultCode == Activity.RESULT_CANCELED || actionCode == "CANCEL" ->
                    listener?.onThreeDSecureFailure(UserCanceledException("User canceled 3DS."))
                else -> listener?.onThreeDSecureFailure(
                    BraintreeException("Failed to authenticate, please try a different form of payment."),
                )
            }
        }.launch(
            Intent(ACTION_CHALLENGE)
                .putExtra(EXTRA_NONCE, request.nonce)
                .putExtra(EXTRA_AMOUNT, request.amount),
        )
    }

    private fun authenticatedCard(request: ThreeDSecureRequest, flow: String) =
        CardNonce(TokenDigest.nonce("tokencc_3ds", request.nonce, request.amount, flow))

    internal companion object {
        const val RESULT_KEY = "com.braintreepayments.api.ThreeDSecure.RESULT"
        const val ACTION_CHALLENGE = "com.braintreepayments.api.threedsecure.CHALLENGE"
        const val EXTRA_NONCE = "com.braintreepayments.api.EXTRA_NONCE"
        const val EXTRA_AMOUNT = "com.braintreepayments.api.EXTRA_AMOUNT"
        const val EXTRA_ACTION_CODE = "actionCode"
    }
}
