// Stand-in for androidx.work.BackoffPolicy (work-runtime, an AAR): how the wait before a retry
// grows with the attempts.
package androidx.work

/**
 * Has no LINEAR policy, unlike WorkManager's.
 */
enum class BackoffPolicy {
    /** The backoff delay doubles with each attempt: delay, 2 x delay, 4 x delay... */
    EXPONENTIAL,
}
