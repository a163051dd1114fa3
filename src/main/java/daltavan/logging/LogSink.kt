/*
 * One-method sink that native code hands each log event to.
 */
package daltavan.logging

/**
 * Takes the native log events meant for the JS side.
 */
interface LogSink {
    fun log(event: LogEvent)
}
