/*
 * initialize wires three things in order: the matcher chain as a decorator on the dispatcher, a
 * listener that logs each trace, and a global tracer that forwards traces to the dispatcher. Each
 * trace is processed in its own coroutine on the main thread's immediate dispatcher under a
 * SupervisorJob, so one failed trace does not cancel the others.
 */
package crash

import android.content.Context
import app.eventbus.EventDispatcher
import app.events.EventType
import app.events.TraceEvent
import app.logging.LogDestination
import app.tracing.GpTracer
import eventapi.ActionMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.AppLogger
import matching.MatcherChain

/**
 * Routes finished traces: the matcher chain decides which go to Datadog, and every trace (key,
 * start, end, properties) is handed to the app's log pipeline, with the Datadog destination when
 * it carries one. [dispatcher] becomes GpTracer's global tracer.
 */
internal class TracePipelineInitializer(
    private val dispatcher: EventDispatcher,
    private val matcherChain: MatcherChain,
) : CrashReporter {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun initialize(context: Context) {
        // The decorator and the listener are registered before the global tracer is set, so the
        // first trace published already meets both.
        dispatcher.addDecorator(matcherChain)
        dispatcher.addListener(object : ActionMessage {
            override suspend fun receive(event: Any) {
                val trace = event as TraceEvent
                // start_time and end_time are added last, so they replace any properties of the
                // same name.
                val properties = trace.properties + mapOf("start_time" to trace.startTime, "end_time" to trace.endTime)
                if (trace.sendTo.contains(EventType.DATADOG)) {
                    AppLogger.info(TAG, trace.traceKey, properties, LogDestination.DATADOG)
                } else {
                    AppLogger.log(TAG, trace.traceKey, properties)
                }
            }
        })
        // Traces finished before now were queued; they are published from here on.
        GpTracer.setGlobalTracer { trace -> scope.launch { dispatcher.process(trace) } }
    }

    private companion object {
        const val TAG = "GpTracer"
    }
}
