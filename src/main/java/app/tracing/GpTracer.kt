/*
 * Records timed traces in a process-wide object: startTrace opens an entry keyed by name, and
 * finishTrace removes it, merges its start and finish data into a TraceEvent and publishes it.
 * Events finished before setGlobalTracer supplies a publisher are queued in pendingTraces and
 * flushed once it is set. Each collection is guarded by locking on itself.
 */
package app.tracing

import app.events.Event
import app.events.EventPublisher
import app.events.EventType
import app.events.TraceEvent
import logging.AppLogger

object GpTracer {
  lateinit var publishTracingRequest: EventPublisher
  val pendingTraces = mutableListOf<Event>()
  val activeTraces = mutableMapOf<String, TracingData>()

  fun finishTrace(traceKey: String, endTime: Long, properties: Map<String, Any?>, vararg sendTo: EventType) {
    val trace = synchronized(lock = activeTraces) {
      activeTraces.remove(traceKey)
    }
    if (trace === null) {
      AppLogger.warn("GpTracer", "Tried to finish non existing trace $traceKey")
      return
    }

    // Finish properties win on equal keys and targets are deduplicated: start {a=1,b=2} plus
    // finish {b=3} gives {a=1,b=3}.
    val event = TraceEvent(
      traceKey = trace.key,
      startTime = trace.startTime,
      endTime = endTime,
      properties = trace.properties + properties,
      sendTo = (trace.sendTo + sendTo).distinct(),
    )
    AppLogger.debug("GpTracer", "Send trace ${event.traceKey}", event.properties)
    // Check and enqueue share setGlobalTracer's lock, so an event is either queued before the
    // flush or published directly, never left behind.
    synchronized(pendingTraces) {
      if (isGlobalTracerSet().not()) {
        pendingTraces.add(event)
        return
      }
    }

    publishTracingRequest.publish(event)
  }

  fun isGlobalTracerSet() = this::publishTracingRequest.isInitialized

  fun setGlobalTracer(publishTracingRequest: EventPublisher) {
    AppLogger.info("GpTracer", "setGlobalTracer")
    // The unlocked check skips locking once set; the locked recheck makes the first publisher win.
    if (isGlobalTracerSet().not()) synchronized(pendingTraces) {
      if (isGlobalTracerSet()) return
      AppLogger.info("GpTracer", "initialize global tracker")
      this.publishTracingRequest = publishTracingRequest

      // Flush the traces collected before the tracer was set
      pendingTraces.removeAll { trace ->
        publishTracingRequest.publish(trace)
        true
      }
    }
  }

  fun startTrace(traceKey: String, startTime: Long, properties: Map<String, Any?>, vararg sendTo: EventType) {
    synchronized(lock = activeTraces) {
      if (activeTraces.contains(traceKey).not()) {
        val trace = TracingData(traceKey, startTime, properties, sendTo.toList())

        AppLogger.debug("GpTracer", "Start trace ${trace.key}", trace.properties)
        activeTraces[traceKey] = trace
      } else {
        AppLogger.warn("GpTracer", "Tried to add existing trace $traceKey")
      }
    }
  }
}
