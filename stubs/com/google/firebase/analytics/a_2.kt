// Stand-in for Firebase Analytics' consent builder (minified a_2): b = analytics storage, c = ad
// storage, a() builds the map setConsent takes, with only the types that were set.
package com.google.firebase.analytics

class a_2 {
    private val settings = LinkedHashMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()

    fun b(status: FirebaseAnalytics.ConsentStatus) {
        settings[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status
    }

    fun c(status: FirebaseAnalytics.ConsentStatus) {
        settings[FirebaseAnalytics.ConsentType.AD_STORAGE] = status
    }

    fun a(): Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = LinkedHashMap(settings)
}
