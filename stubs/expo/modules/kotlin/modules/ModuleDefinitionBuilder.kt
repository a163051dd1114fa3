// Stand-in for Expo modules core's expo.modules.kotlin.modules.ModuleDefinitionBuilder: the
// receiver of ModuleDefinition { ... }: Name, OnCreate, OnDestroy, View, and (from the object
// builder) Events, Function, AsyncFunction; eventListeners() (lifecycle listeners),
// syncFunctions(), converters(), registerViewManager(view definition) and build(); the same under
// the names two further spellings use (name, events, asyncFunction, ...).
@file:Suppress("FunctionName")

package expo.modules.kotlin.modules

import expo.modules.kotlin.views.ViewDefinitionBuilder
import expo.modules.kotlin.views.decorators.UseCSSProps
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.AsyncFunctionBuilder
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.LazyKType
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.views.ViewManagerDefinition

class ModuleDefinitionBuilder(
    @PublishedApi internal val definedOwner: Module? = null,
) : ObjectDefinitionBuilder() {
    @PublishedApi
    internal var definedModuleName: String? = null

    @PublishedApi
    internal val definedEventListeners = mutableMapOf<EventName, BasicEventListener>()

    @PublishedApi
    internal val definedViews = mutableListOf<ViewManagerDefinition>()

    fun Name(name: String) {
        definedModuleName = name
    }

    inline fun OnCreate(crossinline body: () -> Unit) {
        definedEventListeners[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) { body() }
    }

    inline fun OnDestroy(crossinline body: () -> Unit) {
        definedEventListeners[EventName.MODULE_DESTROY] = BasicEventListener(EventName.MODULE_DESTROY) { body() }
    }

    inline fun <reified T : android.view.View> View(viewClass: KClass<T>, body: ViewDefinitionBuilder<T>.() -> Unit) {
        val builder = ViewDefinitionBuilder(viewClass, LazyKType(T::class, false) { typeOf<T>() }, definedConverters)
        // Every view gets the CSS props here; in Expo, UseCSSProps takes effect only when the view
        // definition calls it.
        builder.UseCSSProps()
        builder.body()
        registerViewManager(builder.build())
    }

    fun eventListeners(): MutableMap<EventName, BasicEventListener> = definedEventListeners

    fun syncFunctions(): MutableMap<String, SyncFunctionComponent> = definedSyncFunctions

    fun converters(): TypeConverterProvider? = definedConverters

    fun registerViewManager(definition: ViewManagerDefinition) {
        definedViews.add(definition)
    }

    // The same builder under the names of two further spellings (modules.ModuleDefinitionBuilder,
    // modules.NativeModuleDefinitionBuilder).
    fun name(name: String) = Name(name)

    fun events(vararg events: String) = Events(*events)

    @JvmName("eventsWithArray")
    fun events(events: Array<String>) = Events(events)

    fun asyncFunction(name: String): AsyncFunctionBuilder = AsyncFunction(name)

    fun function(name: String): AsyncFunctionBuilder = AsyncFunction(name)

    fun build(): ModuleDefinitionData = ModuleDefinitionData(
        name = requireNotNull(definedModuleName ?: definedOwner?.javaClass?.simpleName) { "The module has no name." },
        eventNames = definedEventNames.toList(),
        eventListeners = definedEventListeners.toMap(),
        syncFunctions = definedSyncFunctions.toMap(),
        asyncFunctions = buildAsyncFunctions(),
        viewManagerDefinitions = definedViews.toList(),
    )
}
