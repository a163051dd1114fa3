// Stand-in for the JavaScript side of React Native / Expo (the bundle is not in the tree): it holds
// the registered native modules, Expo ones (expo.modules.kotlin.modules.Module) and
// classic bridge ones (ReactContextBaseJavaModule), and calls their functions by name with
// arguments given as JSON, converted to the declared types as Expo and React Native would. It
// collects what each call resolves or rejects with (a CodedException's code and message; a
// promise's reject code) and every event the modules and their views send. Views are made by tag.
// Asynchronous functions run on one background queue, as Expo's modules queue (a view's on the main
// thread, as Expo's view functions); while waiting, the host runs `pumpMainLooper` so that work
// posted to the main thread proceeds (under Robolectric, pass the main looper's idle()).
package reacthost

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UIManager
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.ModuleHolder
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.types.JSTypeConverter
import expo.modules.kotlin.views.ViewManagerDefinition
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.events.EventName

class ModuleHost(
    context: Context,
    private val pumpMainLooper: () -> Unit = {},
    private val timeoutMillis: Long = 30_000,
) : AppContext.Host, UIManager {

    val reactContext: ReactApplicationContext = ReactApplicationContext(context).also { it.setUIManager(this) }
    val appContext: AppContext = AppContext(reactContext, this)

    private val expoModules = LinkedHashMap<String, ModuleHolder>()
    private val reactModules = LinkedHashMap<String, ReactContextBaseJavaModule>()
    private val views = LinkedHashMap<Int, HostedView>()
    private var nextViewTag = 1
    private val events = mutableListOf<HostEvent>()
    private val lateResults = mutableListOf<Pair<String, CallResult>>()

    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "expo.modules.AsyncFunctionQueue").apply { isDaemon = true }
    }
    private val modulesQueue = CoroutineScope(executor.asCoroutineDispatcher() + SupervisorJob())
    private val mainQueue = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private class HostedView(val tag: Int, val view: View, val moduleName: String?, val definition: ViewManagerDefinition?)

    val moduleNames: List<String>
        get() = expoModules.keys.toList() + reactModules.keys

    /** The activity in front, as React Native's onHostResume makes it. */
    fun setCurrentActivity(activity: Activity?) = reactContext.onHostResume(activity)

    /** Registers an Expo module (either spelling): its definition is built and OnCreate runs. */
    fun register(module: Module): String {
        val holder = ModuleHolder(module, appContext)
        expoModules[holder.name] = holder
        holder.post(EventName.MODULE_CREATE)
        return holder.name
    }

    /** Registers a classic bridge module under getName(); initialize() runs. */
    fun register(module: ReactContextBaseJavaModule): String {
        reactModules[module.name] = module
        module.initialize()
        return module.name
    }

    fun call(moduleName: String, functionName: String, argumentsJson: String): CallResult =
        call(moduleName, functionName, JsJson.parseArguments(argumentsJson))

    fun call(moduleName: String, functionName: String, arguments: List<Any?>): CallResult {
        expoModules[moduleName]?.let { return callExpo(it, functionName, arguments) }
        reactModules[moduleName]?.let { return callReact(it, functionName, arguments) }
        return CallResult.Rejected("ERR_MODULE_NOT_FOUND", "Cannot find native module '$moduleName'")
    }

    /** Makes the view of an Expo module, applies the props and gives back its tag. */
    fun createView(moduleName: String, props: Map<String, Any?> = emptyMap()): Int {
        val holder = requireNotNull(expoModules[moduleName]) { "Cannot find native module '$moduleName'" }
        val definition = requireNotNull(holder.viewManagerDefinition) { "The module '$moduleName' exports no view" }
        val view = definition.createView(reactContext.currentActivity ?: reactContext, appContext)
        val tag = nextViewTag++
        views[tag] = HostedView(tag, view, moduleName, definition)
        definition.setProps(view, props, appContext)
        return tag
    }

    fun setViewProps(viewTag: Int, props: Map<String, Any?>) {
        val hosted = requireNotNull(views[viewTag]) { "No view with tag $viewTag" }
        requireNotNull(hosted.definition) { "The view $viewTag has no props" }.setProps(hosted.view, props, appContext)
    }

    /** Gives a view that React Native itself renders (say a text input) a tag. */
    fun addView(view: View): Int {
        val tag = nextViewTag++
        views[tag] = HostedView(tag, view, null, null)
        return tag
    }

    fun takeEvents(): List<HostEvent> = synchronized(events) { events.toList().also { events.clear() } }

    /** Calls that settled after the host stopped waiting for them, labelled "Module.function". */
    fun takeLateResults(): List<Pair<String, CallResult>> =
        synchronized(lateResults) { lateResults.toList().also { lateResults.clear() } }

    fun destroy() {
        expoModules.values.forEach { it.post(EventName.MODULE_DESTROY) }
        reactModules.values.forEach { it.invalidate() }
        modulesQueue.cancel()
        mainQueue.cancel()
        executor.shutdown()
    }

    override fun emitModuleEvent(moduleName: String, eventName: String, body: Any?) {
        synchronized(events) { events += HostEvent(moduleName, eventName, body) }
    }

    override fun emitViewEvent(view: View, eventName: String, body: Any?) {
        val hosted = views.values.firstOrNull { it.view === view } ?: return
        if (hosted.definition == null || eventName !in hosted.definition.eventNames) {
            Log.w(TAG, "Event $eventName wasn't exported from ${hosted.moduleName}")
            return
        }
        synchronized(events) { events += HostEvent(hosted.moduleName.orEmpty(), eventName, body, hosted.tag) }
    }

    override fun findView(viewTag: Int): View? = views[viewTag]?.view

    override fun resolveView(reactTag: Int): View? = findView(reactTag)

    private fun callExpo(holder: ModuleHolder, functionName: String, arguments: List<Any?>): CallResult {
        val function = holder.findFunction(functionName) ?: return methodNotFound()
        val converted = try {
            function.convertArgs(arguments, appContext)
        } catch (e: Throwable) {
            return rejected(e)
        }
        if (function.isSync) {
            return try {
                CallResult.Resolved(JSTypeConverter.convertToJSValue(runBlocking { function.call(this, converted) }))
            } catch (e: Throwable) {
                rejected(e)
            }
        }
        val outcome = CompletableFuture<CallResult>()
        // As Expo does, the functions called on a view run on the main queue.
        val onView = holder.viewManagerDefinition?.functions?.get(functionName) === function
        (if (onView) mainQueue else modulesQueue).launch {
            outcome.complete(
                try {
                    CallResult.Resolved(JSTypeConverter.convertToJSValue(function.call(this, converted)))
                } catch (e: Throwable) {
                    rejected(e)
                },
            )
        }
        return waitFor("${holder.name}.$functionName", outcome)
    }

    private fun callReact(module: ReactContextBaseJavaModule, functionName: String, arguments: List<Any?>): CallResult {
        // As React Native does, a module built on a generated TurboModule spec is called through
        // the spec's @ReactMethod declarations (its superclass).
        val methodsClass = module.javaClass.superclass?.takeIf { TurboModule::class.java.isAssignableFrom(it) } ?: module.javaClass
        val method = methodsClass.methods.firstOrNull {
            it.name == functionName && it.isAnnotationPresent(ReactMethod::class.java)
        } ?: return methodNotFound()
        val parameterTypes = method.parameterTypes
        val takesPromise = parameterTypes.lastOrNull() == Promise::class.java
        val jsParameters = if (takesPromise) parameterTypes.dropLast(1) else parameterTypes.toList()
        if (arguments.size != jsParameters.size) {
            return CallResult.Rejected(
                "ERR_INVALID_ARGS_NUMBER",
                "${module.name}.$functionName got ${arguments.size} arguments, expected ${jsParameters.size}",
            )
        }
        val converted = try {
            jsParameters.mapIndexed { index, type -> reactArgument(arguments[index], type) }
        } catch (e: Throwable) {
            return rejected(e)
        }
        // React Native runs a blocking synchronous method on its JavaScript thread, but here it
        // runs on whichever thread called call.
        if (method.getAnnotation(ReactMethod::class.java).isBlockingSynchronousMethod) {
            return try {
                CallResult.Resolved(JSTypeConverter.convertToJSValue(method.invoke(module, *converted.toTypedArray())))
            } catch (e: InvocationTargetException) {
                rejected(e.targetException)
            }
        }
        val outcome = CompletableFuture<CallResult>()
        val promise = HostPromise(outcome)
        modulesQueue.launch {
            try {
                method.invoke(module, *(if (takesPromise) converted + promise else converted).toTypedArray())
                if (!takesPromise) outcome.complete(CallResult.Resolved(null))
            } catch (e: InvocationTargetException) {
                outcome.complete(rejected(e.targetException))
            } catch (e: Throwable) {
                outcome.complete(rejected(e))
            }
        }
        return waitFor("${module.name}.$functionName", outcome)
    }

    // React Native also accepts Callback and Dynamic parameters. A JSON value meant for either is
    // not converted here and, unless it is null, is rejected with ERR_INCOMPATIBLE_ARG_TYPE.
    private fun reactArgument(value: Any?, type: Class<*>): Any? = when {
        value == null && !type.isPrimitive -> null
        type == String::class.java -> value as String
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (value as Number).toDouble()
        type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> (value as Number).toFloat()
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as Number).toInt()
        type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> value as Boolean
        type == ReadableMap::class.java -> @Suppress("UNCHECKED_CAST") Arguments.makeNativeMap(value as Map<String, Any?>)
        type == ReadableArray::class.java -> Arguments.makeNativeArray(value as List<*>)
        type.isInstance(value) -> value
        else -> throw CodedException(
            "ERR_INCOMPATIBLE_ARG_TYPE",
            "Argument type '${value?.javaClass}' is not compatible with expected type '$type'.",
            null,
        )
    }

    private fun waitFor(label: String, outcome: CompletableFuture<CallResult>): CallResult {
        val deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis)
        while (!outcome.isDone) {
            pumpMainLooper()
            // JavaScript would go on waiting for the promise. Here, once timeoutMillis (30 000 by
            // default) has passed, the call reports Pending, and its outcome, when it arrives, is
            // kept for takeLateResults.
            if (System.nanoTime() > deadline) {
                outcome.thenAccept { late -> synchronized(lateResults) { lateResults += label to late } }
                return CallResult.Pending
            }
            try {
                outcome.get(2, TimeUnit.MILLISECONDS)
            } catch (_: TimeoutException) {
            }
        }
        return outcome.get()
    }

    private fun methodNotFound() = CallResult.Rejected("ERR_METHOD_NOT_FOUND", "Method does not exist.")

    private fun rejected(error: Throwable): CallResult.Rejected {
        val coded = error as? CodedException ?: CodedException("ERR_UNEXPECTED", error.toString(), error)
        return CallResult.Rejected(coded.code, coded.message)
    }

    private class HostPromise(private val outcome: CompletableFuture<CallResult>) : Promise {
        override fun resolve(value: Any?) {
            outcome.complete(CallResult.Resolved(JSTypeConverter.convertToJSValue(value)))
        }

        override fun reject(code: String?, message: String?) {
            outcome.complete(CallResult.Rejected(code ?: DEFAULT_ERROR_CODE, message))
        }

        override fun reject(code: String?, throwable: Throwable?) {
            outcome.complete(CallResult.Rejected(code ?: DEFAULT_ERROR_CODE, throwable?.message))
        }

        override fun reject(code: String?, message: String?, throwable: Throwable?) {
            outcome.complete(CallResult.Rejected(code ?: DEFAULT_ERROR_CODE, message ?: throwable?.message))
        }

        override fun reject(throwable: Throwable?) {
            outcome.complete(CallResult.Rejected(DEFAULT_ERROR_CODE, throwable?.message))
        }
    }

    private companion object {
        const val TAG = "ModuleHost"

        /** React Native's code for a rejection without one. */
        const val DEFAULT_ERROR_CODE = "EUNSPECIFIED"
    }
}
