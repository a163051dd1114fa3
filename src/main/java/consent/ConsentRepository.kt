package consent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The user's consent choices as the start-up steps and the push service read them. Firebase,
 * AppsFlyer and the uninstall token follow the marketing consent.
 */
class ConsentRepository(private val consentManager: ConsentManager) {
    /** Emits the area's current status, then each change. */
    fun observe(area: ConsentArea): Flow<ConsentStatus> =
        consentManager.observe(area).map { entry -> ConsentStatus(entry.area, entry.state) }

    /** Whether analytics (Firebase) may collect: the marketing consent is granted. */
    fun hasAnalyticsConsent(): Boolean = consentManager.isGranted(ConsentArea.Marketing)

    /** Whether tracking partners (AppsFlyer) may be told: the marketing consent is granted. */
    fun hasConsent(): Boolean = consentManager.isGranted(ConsentArea.Marketing)
}
