// Stand-in for Firebase Analytics' ConsentBuilder (com.google.firebase.analytics.ConsentBuilder, an
// AAR): analyticsStorage and adStorage are the statuses to set, asMap() builds the map setConsent
// takes, with only the types that were set.
package com.google.firebase.analytics

/**
 * Unlike Firebase's builder, there is no adUserData or adPersonalization here.
 */
class ConsentBuilder {
    var analyticsStorage: FirebaseAnalytics.ConsentStatus? = null

    var adStorage: FirebaseAnalytics.ConsentStatus? = null

    fun asMap(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> {
        val settings = LinkedHashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()
        analyticsStorage?.let { settings[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = it }
        adStorage?.let { settings[FirebaseAnalytics.ConsentType.AD_STORAGE] = it }
        return settings
    }
}
