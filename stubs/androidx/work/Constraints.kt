// Stand-in for androidx.work.Constraints (work-runtime, an AAR): the conditions a work request
// waits for before it runs.
package androidx.work

/**
 * Network only; WorkManager's adds charging, battery, storage and idle.
 */
class Constraints private constructor(val requiredNetworkType: NetworkType) {
    class Builder {
        private var requiredNetworkType = NetworkType.NOT_REQUIRED

        fun setRequiredNetworkType(networkType: NetworkType): Builder {
            requiredNetworkType = networkType
            return this
        }

        fun build(): Constraints = Constraints(requiredNetworkType)
    }

    companion object {
        internal val NONE = Builder().build()
    }
}
