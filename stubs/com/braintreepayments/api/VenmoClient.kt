// Stand-in for com.braintreepayments.api.VenmoClient (Braintree SDK, served only as an AAR). The app
// switch is available when the Venmo app (com.venmo) is installed. tokenizeVenmoAccount needs Venmo
// enabled in the configuration, then launches the Venmo app for a result with the merchant, access
// token and environment. RESULT_OK carries the app's nonce (EXTRA_PAYMENT_METHOD_NONCE); a vaulting
// request exchanges that nonce for one derived from it. RESULT_CANCELED is a user cancel. The outcome reaches the listener.
package com.braintreepayments.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

class VenmoClient(activity: FragmentActivity, private val braintreeClient: BraintreeClient) {
    private var listener: VenmoListener? = null

    fun setListener(listener: VenmoListener) {
        this.listener = listener
    }

    /**
     * Checks only that the package is installed; the SDK also verifies the Venmo app's signature
     * before switching.
     */
    fun isVenmoAppSwitchAvailable(context: Context): Boolean = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(VENMO_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun showVenmoInGooglePlayStore(activity: FragmentActivity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$VENMO_PACKAGE")))
    }

    fun tokenizeVenmoAccount(activity: FragmentActivity, request: VenmoRequest) {
        braintreeClient.getConfiguration { configuration, error ->
            when {
                configuration == null -> listener?.onVenmoFailure(error ?: ConfigurationException("No configuration"))
                !configuration.isVenmoEnabled -> listener?.onVenmoFailure(
                    ConfigurationException("Venmo is not enabled"),
                )
                !isVenmoAppSwitchAvailable(activity) -> listener?.onVenmoFailure(
                    AppSwitchNotAvailableException("Venmo is not installed"),
                )
                else -> launch(activity, request, configuration)
            }
        }
    }

    private fun launch(activity: FragmentActivity, request: VenmoRequest, configuration: Configuration) {
        activity.activityResultRegistry.register(RESULT_KEY, ActivityResultContracts.StartActivityForResult()) { result ->
            val nonce = result.data?.getStringExtra(EXTRA_PAYMENT_METHOD_NONCE)
            when {
                result.resultCode == Activity.RESULT_OK && nonce != null -> {
                    // The vaulted nonce is a local digest; the SDK asks the gateway to vault the
                    // Venmo nonce.
                    val string = if (request.shouldVault) TokenDigest.nonce("tokenvenmo", configuration.authorizationFingerprint, nonce) else nonce
                    listener?.onVenmoSuccess(VenmoAccountNonce(string))
                }
                result.resultCode == Activity.RESULT_CANCELED -> listener?.onVenmoFailure(UserCanceledException("User canceled Venmo."))
                else -> listener?.onVenmoFailure(BraintreeException("Venmo returned no payment method nonce"))
            }
        }.launch(
            Intent()
                .setClassName(VENMO_PACKAGE, "$VENMO_PACKAGE.controller.SetupMerchantActivity")
                .putExtra(EXTRA_MERCHANT_ID, configuration.merchantId)
                .putExtra(EXTRA_ACCESS_TOKEN, configuration.venmoAccessToken)
                .putExtra(EXTRA_ENVIRONMENT, configuration.environment)
                .putExtra(EXTRA_PAYMENT_METHOD_USAGE, request.paymentMethodUsage),
        )
    }

    internal companion object {
        const val VENMO_PACKAGE = "com.venmo"
        const val RESULT_KEY = "com.braintreepayments.api.Venmo.RESULT"
        const val EXTRA_MERCHANT_ID = "com.braintreepayments.api.MERCHANT_ID"
        const val EXTRA_ACCESS_TOKEN = "com.braintreepayments.api.ACCESS_TOKEN"
        const val EXTRA_ENVIRONMENT = "com.braintreepayments.api.ENVIRONMENT"
        const val EXTRA_PAYMENT_METHOD_USAGE = "com.braintreepayments.api.PAYMENT_METHOD_USAGE"
        const val EXTRA_PAYMENT_METHOD_NONCE = "com.braintreepayments.api.EXTRA_PAYMENT_METHOD_NONCE"
    }
}
