/*
 * Disables Firebase Analytics and Performance collection and sets analytics and ad storage consent
 * to DENIED. It does so only when FirebaseInitializationState reports Firebase as initialized. It
 * then clears that flag, so further calls return early until the flag is set again.
 */
package app.init

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

class FirebaseUninitializer(
    private val analytics: FirebaseAnalytics,
    private val crashlytics: FirebaseCrashlytics,
    private val messaging: FirebaseMessaging,
    private val performance: FirebasePerformance,
    private val firebaseInitializationState: FirebaseInitializationState,
) {
    fun disableTrackingIfDenied() {
        val wasInitialized = firebaseInitializationState.isInitialized()
        if (!wasInitialized) {
            return
        }

        analytics.setAnalyticsCollectionEnabled(false)
        performance.setPerformanceCollectionEnabled(false)

        analytics.setConsent(
            ConsentBuilder().apply {
                analyticsStorage = FirebaseAnalytics.ConsentStatus.DENIED
                adStorage = FirebaseAnalytics.ConsentStatus.DENIED
            }.asMap(),
        )

        firebaseInitializationState.setInitialized(false)
    }
}
