// Stand-in for the Stripe SDK's PaymentLauncherFactory (com.stripe.android.payments.paymentlauncher,
// an AAR). It registers the payment-launcher activity for its result on the activity;
// create(publishableKey, stripeAccountId) makes a launcher whose handleNextActionForSetupIntent
// handles the SetupIntent's next action there. A secret not of the form
// seti_<id>_secret_<secret> fails at once. RESULT_OK with the extra "outcome" "succeeded"
// completes, "failed" fails with the extra "error", RESULT_CANCELED cancels.
package com.stripe.android.payments.paymentlauncher

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class PaymentLauncherFactory(
    activity: ComponentActivity,
    private val callback: PaymentLauncher.InternalPaymentResultCallback,
) {
    private val launcher: ActivityResultLauncher<Intent> =
        activity.activityResultRegistry.register(RESULT_KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            val outcome = result.data?.getStringExtra(EXTRA_OUTCOME)
            callback.onPaymentResult(
                when {
                    result.resultCode == Activity.RESULT_OK && outcome == "succeeded" -> InternalPaymentResult.Completed
                    result.resultCode == Activity.RESULT_CANCELED -> InternalPaymentResult.Canceled
                    else -> InternalPaymentResult.Failed(
                        IllegalStateException(result.data?.getStringExtra(EXTRA_ERROR) ?: "The next action failed"),
                    )
                },
            )
        }

    fun create(publishableKey: String, stripeAccountId: String?): PaymentLauncher = object : PaymentLauncher {
        override fun handleNextActionForSetupIntent(clientSecret: String) {
            if (!CLIENT_SECRET.matches(clientSecret)) {
                callback.onPaymentResult(InternalPaymentResult.Failed(IllegalArgumentException("Invalid Setup Intent client secret: $clientSecret")))
                return
            }
            launcher.launch(
                Intent(ACTION_NEXT_ACTION)
                    .putExtra(EXTRA_PUBLISHABLE_KEY, publishableKey)
                    .putExtra(EXTRA_ACCOUNT_ID, stripeAccountId)
                    .putExtra(EXTRA_CLIENT_SECRET, clientSecret),
            )
        }
    }

    internal companion object {
        const val RESULT_KEY = "com.stripe.android.payments.paymentlauncher.RESULT"
        const val ACTION_NEXT_ACTION = "com.stripe.android.payments.paymentlauncher.HANDLE_NEXT_ACTION"
        const val EXTRA_PUBLISHABLE_KEY = "publishable_key"
        const val EXTRA_ACCOUNT_ID = "stripe_account_id"
        const val EXTRA_CLIENT_SECRET = "setup_intent_client_secret"
        const val EXTRA_OUTCOME = "outcome"
        const val EXTRA_ERROR = "error"
        val CLIENT_SECRET = Regex("^seti_[^_]+_secret_[^_]+$")
    }
}
