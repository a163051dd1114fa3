/*
 * Open spans live only in the spans map, keyed by the decimal id that startSpan resolves with.
 * finishSpan removes that entry and sends exactly one tracing event for it.
 */
package com.datadog.reactnative

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.datadog.android.Datadog
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * The tracing module: startSpan opens a span and resolves with its id; finishSpan closes the span
 * of that id and hands it, with both contexts and its duration, to the Datadog SDK's tracing.
 */
class DdTrace(reactContext: ReactApplicationContext) : NativeDdTraceSpec(reactContext) {
    private class Span(val operation: String, val startMs: Long, val context: Map<String, Any?>)

    private val spans = ConcurrentHashMap<String, Span>()

    override fun startSpan(operation: String?, spanContext: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        val span = Span(required(operation, "operation"), timestamp(timestampMs), attributes(spanContext, "spanContext"))
        var spanId: String
        /**
         * putIfAbsent claims the id atomically, so a draw that hits an open span's id is retried,
         * and two concurrent starts never share one.
         */
        do {
            // A span id is a positive 63-bit number, in decimal.
            spanId = Random.nextLong(1, Long.MAX_VALUE).toString()
        } while (spans.putIfAbsent(spanId, span) != null)
        spanId
    }

    /** An id that names no open span (never started, or finished already) finishes nothing. */
    override fun finishSpan(spanId: String?, context: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        val id = required(spanId, "spanId")
        val given = attributes(context, "context")
        val finishMs = timestamp(timestampMs)
        // remove is atomic, so when two finishSpan calls race on one id, only one of them gets the
        // span and sends it.
        val span = spans.remove(id)
        if (span == null) {
            Log.w(TAG, "No open span has the id '$id', finishSpan ignored")
        } else {
            // Example: a span started at 1000 and finished at 1250 gives duration_ms 250.
            val detail = mapOf("span_id" to id, "duration_ms" to finishMs - span.startMs)
            // Later maps win on equal keys: the finish context overrides the start context, and
            // span_id and duration_ms override both; the event is stamped with the start time.
            Datadog.send("tracing", "span", span.operation, span.context + given + detail, span.startMs)
        }
        null
    }

    private companion object {
        const val TAG = "DdTrace"
    }
}
