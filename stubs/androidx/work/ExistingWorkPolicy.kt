// Stand-in for androidx.work.ExistingWorkPolicy (work-runtime, an AAR): what enqueueing one-time
// work under a unique name does when unfinished work holds that name.
package androidx.work

/**
 * Lacks WorkManager's APPEND and APPEND_OR_REPLACE.
 */
enum class ExistingWorkPolicy {
    /** Cancel the unfinished work and enqueue the new one. */
    REPLACE,

    /** Keep the unfinished work and drop the new one. */
    KEEP,
}
