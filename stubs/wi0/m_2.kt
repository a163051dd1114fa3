// Stand-in for Expo modules core's ViewDefinitionBuilder (expo.modules.kotlin.views) under its
// minified name: c(events), i() (the props), g() (the view's async functions), b(name) (an async
// function builder), d() (build).
package wi0

import android.view.View
import expo.modules.kotlin.functions.AsyncFunctionBuilder
import expo.modules.kotlin.functions.AsyncFunctionComponent
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.views.AnyViewProp
import expo.modules.kotlin.views.ViewManagerDefinition
import kotlin.reflect.KClass
import ri0.i0_2

open class m_2<T : View>(
    @PublishedApi internal val definedViewClass: KClass<T>,
    @PublishedApi internal val definedViewType: i0_2,
    converters: TypeConverterProvider?,
) : ObjectDefinitionBuilder() {
    init {
        this.definedConverters = converters
    }

    @PublishedApi
    internal val definedProps = mutableMapOf<String, AnyViewProp>()

    fun c(vararg events: String) = Events(*events)

    fun i(): MutableMap<String, AnyViewProp> = definedProps

    fun g(): MutableMap<String, AsyncFunctionComponent> = definedAsyncFunctions

    fun b(name: String): AsyncFunctionBuilder = AsyncFunction(name)

    fun d(): ViewManagerDefinition =
        ViewManagerDefinition(definedViewClass, definedEventNames.toList(), definedProps.toMap(), definedSyncFunctions + buildAsyncFunctions())
}
