// Stand-in for androidx.work.NetworkType (work-runtime, an AAR): the network a work request waits
// for.
package androidx.work

/**
 * Lacks NOT_ROAMING, METERED and TEMPORARILY_UNMETERED.
 */
enum class NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
}
