// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.FirebasePerformance, an
// AAR): whether performance data is collected.
package com.google.firebase.perf

class FirebasePerformance private constructor() {
    @Volatile
    var isPerformanceCollectionEnabled: Boolean = true
        private set

    /**
     * Kept in memory only; Firebase persists it across app launches.
     */
    fun setPerformanceCollectionEnabled(enable: Boolean) {
        isPerformanceCollectionEnabled = enable
    }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
