package app.setupintent

import android.content.Context

/**
 * Where and with which publishable key a SetupIntent is retrieved.
 */
data class SetupIntentParams(val context: Context, val stripeApiKey: String)
