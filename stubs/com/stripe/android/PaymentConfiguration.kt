// Stand-in for com.stripe.android.PaymentConfiguration (Stripe SDK, served only as an AAR): the
// publishable key and account id, kept in the "PaymentConfiguration" preferences as the SDK does.
// init refuses a blank key and a secret key (sk_...).
package com.stripe.android

import android.content.Context

class PaymentConfiguration(val publishableKey: String, val stripeAccountId: String?) {
    companion object {
        private const val PREFS_NAME = "PaymentConfiguration"
        private const val KEY_PUBLISHABLE_KEY = "key_publishable_key"
        private const val KEY_ACCOUNT_ID = "key_account_id"

        fun init(context: Context, publishableKey: String, stripeAccountId: String? = null) {
            require(publishableKey.isNotBlank()) {
                "Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request."
            }
            require(!publishableKey.startsWith("sk_")) {
                "Invalid Publishable Key: You are using a secret key instead of a publishable one."
            }
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_PUBLISHABLE_KEY, publishableKey)
                .putString(KEY_ACCOUNT_ID, stripeAccountId)
                .apply()
        }

        fun getInstance(context: Context): PaymentConfiguration {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val key = prefs.getString(KEY_PUBLISHABLE_KEY, null)
                ?: throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
            return PaymentConfiguration(key, prefs.getString(KEY_ACCOUNT_ID, null))
        }
    }
}
