// Stand-in for androidx.work.StartStopToken (work-runtime, an AAR): identifies one run of a piece
// of work. Tokens are told apart by identity.
package androidx.work

/**
 * Carries no work id, unlike WorkManager's.
 */
class StartStopToken
