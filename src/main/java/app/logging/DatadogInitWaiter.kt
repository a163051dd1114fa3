/*
 * Suspends until the Datadog SDK reports that it is initialized, checking on the given dispatcher,
 * then runs the callback. If that does not happen within a fixed timeout, it logs a warning
 * instead.
 */
package app.logging

import android.util.Log
import com.datadog.android.Datadog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withTimeoutOrNull

internal class DatadogInitWaiter {

    suspend fun awaitInitialization(
        dispatcher: CoroutineDispatcher,
        onComplete: () -> Unit
    ) {
        // withTimeoutOrNull returns null after 30 seconds, so a timeout reaches the warning branch
        // instead of throwing.
        val isInited = withTimeoutOrNull(30_000L) {
            // Polls every 250 ms until the SDK reports that it is initialized
            callbackFlow {
                while (!isClosedForSend) {
                    delay(250L)
                    val isReady = Datadog.isInitialized()
                    send(isReady)
                    // Closing the channel ends the while loop once a true value has been sent.
                    if (isReady) close()
                }
            }.flowOn(dispatcher).first { it }
        }

        if (isInited == true) {
            onComplete()
        } else {
            Log.w("OnDatadogInit", "Datadog did not initialize within 30000ms, skipping callback")
        }
    }
}
