/*
 * previousState may be null, but newState and both file orchestrators are always given, as their
 * non-null types require.
 */
package consent.migration

import storage.encrypted.FileOrchestrator

/**
 * Told of each consent change, with the file orchestrators of the state left and the state entered.
 */
internal interface ConsentTransitionListener<T> {
    fun onStateChanged(
        previousState: T?,
        previousFileOrchestrator: FileOrchestrator,
        newState: T,
        newFileOrchestrator: FileOrchestrator
    )
}
