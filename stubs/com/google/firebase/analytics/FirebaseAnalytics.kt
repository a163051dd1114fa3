// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, an AAR): one
// instance per application; keeps whether collection is on and the consent given per storage type
// (setConsent). Collection starts on, as Firebase's does.
package com.google.firebase.analytics

import android.content.Context
import java.util.WeakHashMap

class FirebaseAnalytics private constructor() {
    enum class ConsentType { ANALYTICS_STORAGE, AD_STORAGE }

    enum class ConsentStatus { GRANTED, DENIED }

    @Volatile
    var isCollectionEnabled: Boolean = true
        private set

    private val consentByType = LinkedHashMap<ConsentType, ConsentStatus>()

    /**
     * Firebase Analytics has no public read-back of consent or collection; this getter and
     * isCollectionEnabled exist only in the stub.
     */
    val consent: Map<ConsentType, ConsentStatus>
        get() = synchronized(consentByType) { LinkedHashMap(consentByType) }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        synchronized(consentByType) { consentByType.putAll(consentSettings) }
    }

    companion object {
        private val instances = WeakHashMap<Context, FirebaseAnalytics>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            synchronized(instances) { instances.getOrPut(context.applicationContext ?: context) { FirebaseAnalytics() } }
    }
}
