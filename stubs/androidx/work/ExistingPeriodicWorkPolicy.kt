// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (work-runtime, an AAR): what enqueueing
// periodic work under a unique name does when unfinished work holds that name.
package androidx.work

/**
 * Has only KEEP of WorkManager's policies.
 */
enum class ExistingPeriodicWorkPolicy {
    /** Keep the existing work and its schedule; drop the new request. */
    KEEP,
}
