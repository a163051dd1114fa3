// Stand-in for Expo modules core's ModuleDefinitionBuilder (expo.modules.kotlin.modules) under its
// minified name: z() (lifecycle listeners), v(name), e(events), b(name) (an async function
// builder), s() (synchronous functions), p() (converters), B(view definition), x() (build); the
// same under the names two further spellings use (name, events, asyncFunction, build, ...). The
// readable builder (expo.modules.kotlin.modules.ModuleDefinitionBuilder) extends it.
package li0

import expo.modules.kotlin.functions.AsyncFunctionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.views.ViewManagerDefinition
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.SyncFunctionComponent

open class d_2(
    @PublishedApi internal val definedOwner: expo.modules.kotlin.modules.Module? = null,
) : ObjectDefinitionBuilder() {
    @PublishedApi
    internal var definedModuleName: String? = null

    @PublishedApi
    internal val definedEventListeners = mutableMapOf<EventName, BasicEventListener>()

    @PublishedApi
    internal val definedViews = mutableListOf<ViewManagerDefinition>()

    fun z(): MutableMap<EventName, BasicEventListener> = definedEventListeners

    fun v(name: String) {
        definedModuleName = name
    }

    fun e(vararg events: String) = Events(*events)

    @JvmName("eWithArray")
    fun e(events: Array<String>) = Events(events)

    fun b(name: String): AsyncFunctionBuilder = AsyncFunction(name)

    fun s(): MutableMap<String, SyncFunctionComponent> = definedSyncFunctions

    fun p(): TypeConverterProvider? = definedConverters

    fun B(definition: ViewManagerDefinition) {
        definedViews.add(definition)
    }

    // The same builder under the names of two further spellings (modules.ModuleDefinitionBuilder,
    // modules.NativeModuleDefinitionBuilder).
    fun eventListeners(): MutableMap<EventName, BasicEventListener> = z()

    fun name(name: String) = v(name)

    fun events(vararg events: String) = Events(*events)

    @JvmName("eventsWithArray")
    fun events(events: Array<String>) = Events(events)

    fun asyncFunction(name: String): AsyncFunctionBuilder = AsyncFunction(name)

    fun function(name: String): AsyncFunctionBuilder = AsyncFunction(name)

    fun build(): e_2 = x()

    fun x(): e_2 = ModuleDefinitionData(
        name = requireNotNull(definedModuleName ?: definedOwner?.javaClass?.simpleName) { "The module has no name." },
        eventNames = definedEventNames.toList(),
        eventListeners = definedEventListeners.toMap(),
        syncFunctions = definedSyncFunctions.toMap(),
        asyncFunctions = buildAsyncFunctions(),
        viewManagerDefinitions = definedViews.toList(),
    )
}
