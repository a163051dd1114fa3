/*
 * Prepares a Play Integrity standard token provider ahead of use, and every warm-up attempt is
 * started on one shared single-thread scheduler. initialize creates the throttle store, queues a
 * first attempt, and registers a process-lifecycle observer that queues another first attempt on
 * each foreground when IntegrityTokenProvider asks for it. requestWarmUp gates first attempts on
 * the cooldown and on an in-flight claim, then asks Play for a provider. Success hands the
 * provider to IntegrityTokenProvider. Failure may record a cooldown, then either reschedules the
 * next attempt or completes IntegrityTokenProvider with the error.
 */
package app.initializers

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityException
import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import app.elbenor.IntegrityTokenProvider
import app.elbenor.ThrottleStore
import logging.AppLogger
import warmup.WarmUpRetry
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ElbeNorInitializer : ApplicationInitializer {

    companion object {
        private const val TAG = "ElbeNorInitializer"
        private const val DONATION_KEY = "gcm_defaultSenderId"
        /**
         * Cloud project number used when the named string resource is absent.
         */
        private const val FALLBACK_DONATION_ID = 745621637881L

        // Single-threaded scheduler shared by all warm-ups and their retries.
        private val scheduler = Executors.newSingleThreadScheduledExecutor()
    }

    /**
     * Volatile because initialize writes it on the caller's thread while warm-ups and failure
     * listeners read it from other threads.
     */
    @Volatile
    private var provider: ThrottleStore? = null

    override fun initialize(context: Context) {
        val appContext = context.applicationContext
        provider = ThrottleStore(appContext)

        // The store is assigned first, so the queued attempt's throttle check can see it.
        scheduler.execute { warmUpInitial(context) }

        // Keep the provider fresh while the app is in the foreground
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            // A foreground re-warm always starts at attempt 1, so it passes through the cooldown
            // and in-flight checks like the initial warm-up.
            override fun onStart(owner: LifecycleOwner) {
                // Re-warm only if the provider needs it.
                if (IntegrityTokenProvider.hasPendingOrRecentToken()) {
                    AppLogger.info(TAG, "Re-warming Play Integrity on foreground (provider needs warm-up)")
                    scheduler.execute { warmUpWithAttempt(context, attempt = 1) }
                }
            }
        })
    }

    private fun warmUpInitial(context: Context) {
        requestWarmUp(context, attempt = 1)
    }

    private fun warmUpWithAttempt(context: Context, attempt: Int) {
        requestWarmUp(context, attempt = attempt)
    }

    private fun retryWarmUp(context: Context, attempt: Int) {
        requestWarmUp(context, attempt = attempt + 1)
    }

    /**
     * Looks the resource up by name at runtime; if it exists but is not a plain integer, toLong
     * throws NumberFormatException.
     */
    private fun getSenderId(context: Context): Long {
        val resId =
            context.resources.getIdentifier(DONATION_KEY, "string", context.packageName)
        return if (resId != 0) {
            context.getString(resId).toLong()
        } else {
            AppLogger.error(TAG, "$DONATION_KEY resource not found, using fallback")
            FALLBACK_DONATION_ID
        }
    }

    private fun requestWarmUp(context: Context, attempt: Int) {
        // Retries skip these gates because they continue the request that attempt 1 already
        // claimed through tryStartRequest.
        if (attempt == 1) { // only throttle check on first attempt
            // Don't start warm-ups during cooldown.
            val store = provider
            if (store != null && store.isThrottled()) {
                AppLogger.info(TAG, "Skipping warm-up — Play Integrity is throttled for ${store.remainingThrottleMs() / 1000}s")
                return
            }

            // Clear any stale failed token from a previous warm-up.
            IntegrityTokenProvider.clearFailedToken()

            // A false result means another warm-up holds the in-flight claim, so this one returns
            // without touching Play.
            if (!IntegrityTokenProvider.tryStartRequest()) {
                AppLogger.info(TAG, "Skipping warm-up — another is already in flight")
                return
            }
        } else {
            // Refresh the request timestamp for retries.
            IntegrityTokenProvider.updateLastRequestTime()
        }

        AppLogger.info(TAG, "Warming up Play Integrity provider (attempt $attempt)")

        // A new manager and a freshly resolved project number are used on every attempt.
        IntegrityManagerFactory.createStandard(context)
            .prepareIntegrityToken(
                PrepareIntegrityTokenRequest.builder()
                    .setCloudProjectNumber(getSenderId(context))
                    .build()
            )
            .addOnSuccessListener { tokenProvider ->
                AppLogger.info(TAG, "Play Integrity provider warmed up successfully (attempt $attempt)")
                IntegrityTokenProvider.prepare(tokenProvider)
            }
            .addOnFailureListener { e ->
                // Record a cooldown when the request was rate limited.
                if (e is StandardIntegrityException && e.errorCode == -8) {
                    AppLogger.warn(TAG, "Warm-up hit TOO_MANY_REQUESTS; recording cooldown")
                    // Retries skip the throttle check, so this cooldown only blocks later first
                    // attempts, such as the next foreground re-warm.
                    provider?.setThrottledUntil()
                }

                when (val decision = WarmUpRetry.decide(attempt, e)) {
                    is WarmUpRetry.Result.Retry -> {
                        AppLogger.warn(
                            TAG,
                            "Play Integrity warm-up failed (attempt $attempt): ${e.message} — retrying in ${decision.delayMs}ms"
                        )
                        // Update timestamp to wall-clock time when the retry fires.
                        IntegrityTokenProvider.updateLastRequestTime(System.currentTimeMillis() + decision.delayMs)
                        // retryWarmUp adds one, so a failed attempt 2 schedules attempt 3 after
                        // decision.delayMs; the timestamp set just above already points at that
                        // firing time.
                        scheduler.schedule(Runnable {
                            retryWarmUp(context, attempt)
                        }, decision.delayMs, TimeUnit.MILLISECONDS)
                    }

                    WarmUpRetry.Result.GiveUp -> {
                        AppLogger.error(
                            TAG,
                            "Play Integrity warm-up failed (attempt $attempt, giving up): ${e.message}"
                        )
                        // The error stays in IntegrityTokenProvider until a later first attempt
                        // calls clearFailedToken before starting again.
                        IntegrityTokenProvider.completeWithError(e)
                    }
                }
            }
    }
}
