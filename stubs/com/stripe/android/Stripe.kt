// Stand-in for com.stripe.android.Stripe (Stripe SDK, served only as an AAR): retrieving a
// SetupIntent by its client secret. The secret must have the form seti_<id>_secret_<secret>; the
// intent's id is its seti_<id> part, and it is live mode when the key is a live key (pk_live_...).
package com.stripe.android

import android.content.Context
import com.stripe.android.model.SetupIntent

class Stripe(@Suppress("UNUSED_PARAMETER") context: Context, private val publishableKey: String) {
    /**
     * Parses the secret locally with no request, while Stripe's own method fetches the SetupIntent
     * from Stripe's API.
     */
    fun retrieveSetupIntentSynchronous(clientSecret: String): SetupIntent {
        val match = CLIENT_SECRET.matchEntire(clientSecret)
            ?: throw IllegalArgumentException("Invalid Setup Intent client secret: $clientSecret")
        return SetupIntent(match.groupValues[1], publishableKey.startsWith("pk_live_"))
    }

    private companion object {
        val CLIENT_SECRET = Regex("^(seti_[^_]+)_secret_[^_]+$")
    }
}
