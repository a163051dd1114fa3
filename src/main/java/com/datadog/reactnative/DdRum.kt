/*
 * Keeps the RUM state that bridge calls build up between one another. That state is the active
 * view, with its attributes, timings, loading time and flag evaluations, plus at most one active
 * action, the started resources by key and the feature operations by name and operation key. A
 * start call records a start time; the matching stop or end call removes the entry, computes a
 * duration from it and sends one event through send. Events other than view events are merged with
 * the active view by inView, so their content depends on which view is active when they are sent.
 * stopSession clears all of this state along with the SDK session.
 */
package com.datadog.reactnative

import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.datadog.android.Datadog

/**
 * The RUM module. One view is active at a time (starting another stops it); views, resources and
 * feature operations are found again by their keys, and a stop whose key matches nothing started
 * is dropped with a warning. Actions, resources and errors carry the active view's name and
 * attributes. Events go to the Datadog SDK's "rum" feature, in the current RUM session.
 */
class DdRum(reactContext: ReactApplicationContext) : NativeDdRumSpec(reactContext) {
    /**
     * Holds what a view collects until stop sends it; its maps keep insertion order, and that
     * order carries into the stop event.
     */
    private class View(val key: String, val name: String, val startMs: Long) {
        val attributes = LinkedHashMap<String, Any?>()
        val timings = LinkedHashMap<String, Long>()
        var loadingTimeMs: Long? = null
        val featureFlags = LinkedHashMap<String, Any?>()
    }

    /**
     * A started action or resource: name is the action name or the resource URL, and detail holds
     * the type or method fixed at start.
     */
    private class Started(val name: String, val startMs: Long, val attributes: Map<String, Any?>, val detail: Map<String, Any?>)

    /**
     * Null when no view is active; calls that change the view then only log a warning.
     */
    private var activeView: View? = null
    /**
     * Holds at most one action; a second startAction is dropped rather than replacing the first.
     */
    private var activeAction: Started? = null
    /**
     * A second startResource with the same key replaces the first one, and its start time is lost.
     */
    private val resources = HashMap<String, Started>()
    /**
     * Keyed by name and the optional operation key, so one name can run several times at once
     * under different keys; a null key is a slot of its own.
     */
    private val operations = HashMap<Pair<String, String?>, Long>()

    override fun getCurrentSessionId(promise: Promise) = promise.settle { Datadog.rumSessionId }

    override fun stopSession(promise: Promise) = promise.settle {
        // The module's state is cleared after the SDK session ends, so no leftover entry sends an
        // event later; an active view is dropped without a view_stop.
        Datadog.stopRumSession()
        activeView = null
        activeAction = null
        resources.clear()
        operations.clear()
        null
    }

    override fun startView(key: String?, name: String?, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        // Every argument is checked before any state changes, so a rejected call leaves the
        // previous view active.
        val view = View(required(key, "key"), required(name, "name"), timestamp(timestampMs))
        val given = attributes(attributes, "attributes")
        // Starting a view while another is active stops the old one at the new view's start time,
        // with no extra attributes; A started at 1000 and B at 1600 gives A a time_spent_ms of
        // 600.
        activeView?.let { stop(it, emptyMap(), view.startMs) }
        activeView = view
        view.attributes.putAll(given)
        // The start event carries the given attributes plus view.key.
        send("view_start", view.name, given + ("view.key" to view.key), view.startMs)
        null
    }

    override fun stopView(key: String?, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        val viewKey = required(key, "key")
        val given = attributes(attributes, "attributes")
        val stopMs = timestamp(timestampMs)
        // A key of an earlier view, or of one never started, matches nothing, and the active view
        // keeps running.
        val view = activeView?.takeIf { it.key == viewKey }
        if (view == null) {
            Log.w(TAG, "No active view has the key '$viewKey', stopView ignored")
        } else {
            stop(view, given, stopMs)
        }
        null
    }

    override fun addViewAttribute(key: String?, value: ReadableMap?, promise: Promise) = promise.settle {
        val attributeKey = required(key, "key")
        // The unwrapped value can be null; the key is then kept with a null value, which differs
        // from removeViewAttribute.
        val attributeValue = wrappedValue(value, "value")
        onActiveView("addViewAttribute") { it.attributes[attributeKey] = attributeValue }
    }

    override fun addViewAttributes(attributes: ReadableMap?, promise: Promise) = promise.settle {
        val given = attributes(attributes, "attributes")
        // Given attributes replace any attributes of the same name already on the view.
        onActiveView("addViewAttributes") { it.attributes.putAll(given) }
    }

    override fun removeViewAttribute(key: String?, promise: Promise) = promise.settle {
        val attributeKey = required(key, "key")
        onActiveView("removeViewAttribute") { it.attributes.remove(attributeKey) }
    }

    override fun removeViewAttributes(keys: ReadableArray?, promise: Promise) = promise.settle {
        val attributeKeys = keys(keys, "keys")
        // Keys that are not on the view are skipped silently; only a missing view causes a
        // warning.
        onActiveView("removeViewAttributes") { view -> attributeKeys.forEach { view.attributes.remove(it) } }
    }

    /** The time since the view started; an earlier loading time stays unless overwrite is set. */
    override fun addViewLoadingTime(overwrite: Boolean, promise: Promise) = promise.settle {
        // With overwrite false, calls at 300 ms and at 900 ms after the start keep 300; with
        // overwrite true the second call stores 900.
        onActiveView("addViewLoadingTime") { view ->
            if (view.loadingTimeMs == null || overwrite) view.loadingTimeMs = System.currentTimeMillis() - view.startMs
        }
    }

    override fun addTiming(name: String?, promise: Promise) = promise.settle {
        val timing = required(name, "name")
        // A timing is measured on the device clock from a start time that JavaScript supplied; a
        // second timing of the same name replaces the first.
        onActiveView("addTiming") { it.timings[timing] = System.currentTimeMillis() - it.startMs }
    }

    /** value is the `{ value }` wrapper; evaluations belong to the active view. */
    override fun addFeatureFlagEvaluation(name: String?, value: ReadableMap?, promise: Promise) = promise.settle {
        val flag = required(name, "name")
        val flagValue = wrappedValue(value, "value")
        // A later evaluation of the same flag on this view replaces the earlier value.
        onActiveView("addFeatureFlagEvaluation") { it.featureFlags[flag] = flagValue }
    }

    override fun startResource(key: String?, httpMethod: String?, url: String?, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        val resourceKey = required(key, "key")
        // The method is upper-cased before the check, so get passes as GET.
        val method = required(httpMethod, "httpMethod").uppercase()
        require(method in METHODS) { "httpMethod must be one of $METHODS, got '$httpMethod'" }
        // A resource needs no active view to start; the view it joins is the one active when it
        // stops.
        val resource = Started(required(url, "url"), timestamp(timestampMs), attributes(attributes, "attributes"), mapOf("method" to method))
        resources[resourceKey] = resource
        null
    }

    /** size -1 means unknown; statusCode and size must otherwise be whole numbers in range. */
    override fun stopResource(key: String?, statusCode: Double, kind: String?, size: Double, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        val resourceKey = required(key, "key")
        // Math.rint tests for a whole number: 200.0 passes, while 200.5 and 1000.0 fail.
        require(statusCode == Math.rint(statusCode) && statusCode in 0.0..999.0) { "statusCode must be a whole number from 0 to 999, got $statusCode" }
        val resourceKind = required(kind, "kind").lowercase()
        // kind is lower-cased first, so XHR passes as xhr.
        require(resourceKind in KINDS) { "kind must be one of $KINDS, got '$kind'" }
        // -1.0 is the only negative size allowed; 512.0 is sent as 512, and -1.0 becomes a null
        // size.
        require(size == -1.0 || (size == Math.rint(size) && size >= 0 && size <= Long.MAX_VALUE)) { "size must be a whole number of bytes or -1, got $size" }
        val given = attributes(attributes, "attributes")
        val stopMs = timestamp(timestampMs)
        // Every check comes before the removal, so a rejected stop leaves the resource started and
        // a later valid stop can still send it.
        val resource = resources.remove(resourceKey)
        if (resource == null) {
            Log.w(TAG, "No resource was started with the key '$resourceKey', stopResource ignored")
            return@settle null
        }
        // detail is added after the attributes, so caller attributes cannot replace keys such as
        // status_code; a start at 1000 and a stop at 1250 gives a duration_ms of 250.
        val detail = resource.detail + mapOf(
            "resource.key" to resourceKey,
            "status_code" to statusCode.toInt(),
            "kind" to resourceKind,
            "size" to if (size == -1.0) null else size.toLong(),
            "duration_ms" to stopMs - resource.startMs,
        )
        // The event is timestamped with the resource's start, not its stop.
        send("resource", resource.name, inView(resource.attributes + given) + detail, resource.startMs)
        null
    }

    override fun startAction(type: String?, name: String?, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        // Type and name are checked before the active action is looked at, so even an action that
        // ends up dropped needs valid arguments.
        val action = Started(required(name, "name"), timestamp(timestampMs), attributes(attributes, "attributes"), mapOf("type" to actionType(type)))
        if (activeAction != null) {
            Log.w(TAG, "The action '${activeAction?.name}' is still active, action '${action.name}' dropped")
        } else {
            activeAction = action
        }
        null
    }

    /** The stop's type and name are the action's. */
    override fun stopAction(type: String?, name: String?, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        // Any valid stop ends the active action; its type and name are not compared with those
        // given at start.
        val actionType = actionType(type)
        val actionName = required(name, "name")
        val given = attributes(attributes, "attributes")
        val stopMs = timestamp(timestampMs)
        val action = activeAction
        if (action == null) {
            Log.w(TAG, "No action is active, stopAction '$actionName' ignored")
        } else {
            activeAction = null
            // The event is timed at the action's start, and its duration runs from start to stop;
            // a start at 2000 and a stop at 2350 gives 350.
            send("action", actionName, inView(action.attributes + given) + mapOf("type" to actionType, "duration_ms" to stopMs - action.startMs), action.startMs)
        }
        null
    }

    override fun addAction(type: String?, name: String?, attributes: ReadableMap?, timestampMs: Double, promise: Promise) = promise.settle {
        val actionType = actionType(type)
        val actionName = required(name, "name")
        // An instant action has no duration and needs no startAction.
        send("action", actionName, inView(attributes(attributes, "attributes")) + ("type" to actionType), timestamp(timestampMs))
        null
    }

    /** type is optional. */
    override fun addError(message: String?, source: String?, stacktrace: String?, errorContext: ReadableMap?, timestampMs: Double, type: String?, promise: Promise) = promise.settle {
        val errorMessage = required(message, "message")
        // source is lower-cased before the check, so NETWORK passes as network.
        val errorSource = required(source, "source").lowercase()
        require(errorSource in SOURCES) { "source must be one of $SOURCES, got '$source'" }
        val detail = mapOf("source" to errorSource, "stack" to required(stacktrace, "stacktrace")) +
            (if (type.isNullOrEmpty()) emptyMap() else mapOf("type" to type))
        // detail comes last, so the caller's context cannot replace source or stack.
        send("error", errorMessage, inView(attributes(errorContext, "errorContext")) + detail, timestamp(timestampMs))
        null
    }

    override fun startFeatureOperation(name: String?, operationKey: String?, attributes: ReadableMap?, promise: Promise) = promise.settle {
        val operation = required(name, "name")
        val given = attributes(attributes, "attributes")
        // Operations are timed on the device clock, because JavaScript sends no timestamp for
        // them.
        val now = System.currentTimeMillis()
        // Starting the same name and key again resets the start time, and every start still sends
        // its own event.
        operations[operation to operationKey] = now
        send("feature_operation", operation, inView(given) + operationDetail(operationKey, "start"), now)
        null
    }

    override fun succeedFeatureOperation(name: String?, operationKey: String?, attributes: ReadableMap?, promise: Promise) = promise.settle {
        // A success carries no failure reason, so the failure_reason key is left out of its event.
        endOperation(required(name, "name"), operationKey, attributes(attributes, "attributes"), "succeeded", null)
    }

    /** failureReason is error, abandoned or other. */
    override fun failFeatureOperation(name: String?, operationKey: String?, failureReason: String?, attributes: ReadableMap?, promise: Promise) = promise.settle {
        val operation = required(name, "name")
        val reason = required(failureReason, "failureReason").lowercase()
        // The reason is checked before the operation is looked up, so an invalid reason rejects
        // the call and leaves the operation running.
        require(reason in FAILURE_REASONS) { "failureReason must be one of $FAILURE_REASONS, got '$failureReason'" }
        endOperation(operation, operationKey, attributes(attributes, "attributes"), "failed", reason)
    }

    private fun endOperation(name: String, operationKey: String?, given: Map<String, Any?>, status: String, reason: String?) {
        // Removing the entry first means each start can be ended once; a second succeed or fail
        // finds nothing and only logs a warning.
        val startMs = operations.remove(name to operationKey)
        if (startMs == null) {
            Log.w(TAG, "No feature operation '$name' (key $operationKey) was started, $status ignored")
            return
        }
        val now = System.currentTimeMillis()
        // An operation started at 5000 and ended at 5800 gives a duration_ms of 800, with step end
        // and its status.
        val detail = operationDetail(operationKey, "end") + mapOf("status" to status, "duration_ms" to now - startMs) +
            (if (reason == null) emptyMap() else mapOf("failure_reason" to reason))
        send("feature_operation", name, inView(given) + detail, now)
    }

    private fun operationDetail(operationKey: String?, step: String): Map<String, Any?> =
        mapOf("operation_key" to operationKey, "step" to step)

    private fun stop(view: View, given: Map<String, Any?>, stopMs: Long) {
        // Clearing the field first means events sent after this carry no view name until a new
        // view starts.
        activeView = null
        // time_spent_ms runs from the view's start to the given stop time; loading time, timings
        // and flags are added only when present.
        val detail = mutableMapOf<String, Any?>("view.key" to view.key, "time_spent_ms" to stopMs - view.startMs)
        view.loadingTimeMs?.let { detail["loading_time_ms"] = it }
        // Timings and flags are copied into new maps for the event.
        if (view.timings.isNotEmpty()) detail["timings"] = LinkedHashMap(view.timings)
        if (view.featureFlags.isNotEmpty()) detail["feature_flags"] = LinkedHashMap(view.featureFlags)
        // Later maps win: stop attributes replace view attributes, and detail replaces both.
        send("view_stop", view.name, view.attributes + given + detail, stopMs)
    }

    private fun onActiveView(call: String, change: (View) -> Unit) {
        val view = activeView
        // Every view-level change goes through here, so with no active view the change only logs a
        // warning and the call still succeeds.
        if (view == null) Log.w(TAG, "No view is active, $call ignored") else change(view)
    }

    /** The active view's name and attributes, under the event's own attributes. */
    private fun inView(attributes: Map<String, Any?>): Map<String, Any?> {
        // With no active view, the event goes out with its own attributes only.
        val view = activeView ?: return attributes
        // The order sets the priority, so an event attribute can replace a view attribute but
        // cannot replace view.name.
        return view.attributes + attributes + ("view.name" to view.name)
    }

    private fun actionType(type: String?): String {
        // type is lower-cased first, so Tap passes as tap.
        val actionType = required(type, "type").lowercase()
        require(actionType in ACTION_TYPES) { "type must be one of $ACTION_TYPES, got '$type'" }
        return actionType
    }

    private fun send(type: String, name: String, attributes: Map<String, Any?>, timestampMs: Long) {
        // Every RUM event goes to the SDK's rum feature with its type, name, attributes and time
        // in milliseconds.
        Datadog.send("rum", type, name, attributes, timestampMs)
    }

    private companion object {
        const val TAG = "DdRum"

        /**
         * The allowed values are lower-case, apart from the upper-case methods, because each check
         * compares an argument after its case has been folded.
         */
        val ACTION_TYPES = listOf("tap", "scroll", "swipe", "back", "custom")
        val SOURCES = listOf("network", "source", "console", "webview", "custom")
        val METHODS = listOf("GET", "POST", "HEAD", "PUT", "DELETE", "PATCH", "OPTIONS", "TRACE", "CONNECT")
        val KINDS = listOf("xhr", "fetch", "document", "image", "css", "font", "js", "media", "beacon", "native", "other")
        val FAILURE_REASONS = listOf("error", "abandoned", "other")
    }
}
