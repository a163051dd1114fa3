/*
 * A thin facade: each call goes unchanged to GpTracer, with endTrace mapped onto finishTrace. The
 * spread operator passes the destinations on as GpTracer's own vararg, and the toExceptionPair
 * extension reaches GpTracer's helper.
 */
package tracing

import app.events.EventType
import app.tracing.GpTracer
import app.tracing.toExceptionPair

/**
 * The app's tracer under the name the update worker uses: the same traces as [GpTracer].
 */
object PerformanceTracer {
    fun startTrace(traceKey: String, startTime: Long, properties: Map<String, Any?>, vararg sendTo: EventType) =
        GpTracer.startTrace(traceKey, startTime, properties, *sendTo)

    fun endTrace(traceKey: String, endTime: Long, properties: Map<String, Any?>, vararg sendTo: EventType) =
        GpTracer.finishTrace(traceKey, endTime, properties, *sendTo)
}

fun PerformanceTracer.toExceptionPair(e: Exception) = GpTracer.toExceptionPair(e)
