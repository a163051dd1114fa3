package feature

import internallog.InternalLogger

/**
 * What an SDK feature is given by the core: the logger for its own messages and the clock it
 * stamps its data with.
 */
interface FeatureSdkCore {
    val internalLogger: InternalLogger
    val timeProvider: TimeProvider
}
