// Stand-in for Expo modules core's expo.modules.kotlin.modules.ModuleDefinitionBuilder: the
// receiver of ModuleDefinition { ... }: Name, OnCreate, OnDestroy, View, and (from the object
// builder) Events, Function, AsyncFunction. It builds on the minified builder li0.d_2, so both
// spellings give the same definition.
@file:Suppress("FunctionName")

package expo.modules.kotlin.modules

import expo.modules.kotlin.views.ViewDefinitionBuilder
import expo.modules.kotlin.views.decorators.UseCSSProps
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import li0.d_2
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.types.LazyKType

class ModuleDefinitionBuilder(module: Module? = null) : d_2(module) {

    fun Name(name: String) = v(name)

    inline fun OnCreate(crossinline body: () -> Unit) {
        definedEventListeners[EventName.MODULE_CREATE] = BasicEventListener(EventName.MODULE_CREATE) { body() }
    }

    inline fun OnDestroy(crossinline body: () -> Unit) {
        definedEventListeners[EventName.MODULE_DESTROY] = BasicEventListener(EventName.MODULE_DESTROY) { body() }
    }

    inline fun <reified T : android.view.View> View(viewClass: KClass<T>, body: ViewDefinitionBuilder<T>.() -> Unit) {
        val builder = ViewDefinitionBuilder(viewClass, LazyKType(T::class, false) { typeOf<T>() }, definedConverters)
        builder.UseCSSProps()
        builder.body()
        B(builder.build())
    }
}
