/*
 * Builds the "exception_object" entry for a trace properties map, holding the exception itself.
 */
package app.tracing

fun GpTracer.toExceptionPair(e: Exception) = "exception_object" to e
