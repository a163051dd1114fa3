/*
 * Applies Firebase settings on startup from the stored analytics consent. Crashlytics collection
 * and messaging auto-init are turned on every time. Analytics, performance and consent settings
 * change only when the consent differs from the saved initialization state, which is updated so
 * that later starts skip unchanged work.
 */
package app.init

import android.content.Context
import com.google.firebase.analytics.ConsentBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.main.mirobex.MiroBexApplication.ApplicationInitializer
import consent.ConsentRepository
import com.google.firebase.perf.FirebasePerformance

class FirebaseInitializer(
    private val consentRepository: ConsentRepository,
    private val analytics: FirebaseAnalytics,
    private val crashlytics: FirebaseCrashlytics,
    private val messaging: FirebaseMessaging,
    private val performance: FirebasePerformance,
    private val uninitializeFirebase: FirebaseUninitializer,
    private val firebaseInitializationState: FirebaseInitializationState,
) : ApplicationInitializer {

    override fun initialize(context: Context) {
        val isAnalyticsEnabled = consentRepository.hasAnalyticsConsent()
        crashlytics.setCrashlyticsCollectionEnabled(true)
        messaging.setAutoInitEnabled(true)
        // With consent true and saved state true, nothing more happens. True and false runs the
        // enable branch. False and true calls the uninitializer. False and false also returns
        // early, so no disable call is made.
        if (isAnalyticsEnabled == firebaseInitializationState.isInitialized()) return

        if (isAnalyticsEnabled) {
            analytics.setAnalyticsCollectionEnabled(true)
            performance.setPerformanceCollectionEnabled(true)
            // The state is saved before consent is set, so later starts skip this branch even if
            // setConsent throws.
            firebaseInitializationState.setInitialized(true)
            val consentBuilder = ConsentBuilder()
            consentBuilder.analyticsStorage = FirebaseAnalytics.ConsentStatus.GRANTED
            consentBuilder.adStorage = FirebaseAnalytics.ConsentStatus.GRANTED
            analytics.setConsent(consentBuilder.asMap())
        } else {
            // The saved state is not changed here.
            uninitializeFirebase.disableTrackingIfDenied()
        }
    }
}
