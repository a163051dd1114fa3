/*
 * Lets native code attach, replace or detach the sink its log events reach.
 */
package daltavan.logging

/**
 * Holds the sink that native log events are handed to; null detaches it.
 */
interface LogTargetAware {
    fun setTarget(target: LogSink?)
}
