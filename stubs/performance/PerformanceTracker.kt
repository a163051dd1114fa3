// Stand-in for Firebase Performance Monitoring (com.google.firebase.perf.FirebasePerformance, an
// AAR, under the name the app uses): whether performance data is collected.
package performance

class PerformanceTracker private constructor() {
    @Volatile
    var isCollectionEnabled: Boolean = true
        private set

    fun setCollectionEnabled(enable: Boolean) {
        isCollectionEnabled = enable
    }

    companion object {
        private val instance = PerformanceTracker()

        @JvmStatic
        fun getInstance(): PerformanceTracker = instance
    }
}
