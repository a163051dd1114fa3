/*
 * Runs a blocking Stripe retrieval on the IO dispatcher, so the suspending caller's thread is not
 * held while the request runs.
 */
package app.setupintent

import com.stripe.android.Stripe
import com.stripe.android.model.SetupIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Retrieves the SetupIntent behind a client secret from Stripe, off the main thread.
 */
suspend fun retrieveSetupIntent(params: SetupIntentParams, setupIntentClientSecret: String): SetupIntent =
    withContext(Dispatchers.IO) {
        // A new Stripe client is built for every call from the params' context and key.
        Stripe(params.context, params.stripeApiKey).retrieveSetupIntentSynchronous(setupIntentClientSecret)
    }
