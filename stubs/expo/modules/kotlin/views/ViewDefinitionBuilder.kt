// Stand-in for Expo modules core's expo.modules.kotlin.views.ViewDefinitionBuilder: the receiver of
// View(SomeView::class) { ... }, where Prop(name) { view, value -> } binds a prop; props() holds the
// props, asyncFunctions() the view's async functions, build() makes the ViewManagerDefinition.
@file:Suppress("FunctionName")

package expo.modules.kotlin.views

import android.view.View
import expo.modules.kotlin.functions.AsyncFunctionComponent
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.types.toAnyType
import kotlin.reflect.KClass
import expo.modules.kotlin.types.LazyKType

class ViewDefinitionBuilder<T : View>(
    @PublishedApi internal val definedViewClass: KClass<T>,
    @PublishedApi internal val definedViewType: LazyKType,
    converters: TypeConverterProvider? = null,
) : ObjectDefinitionBuilder() {
    init {
        this.definedConverters = converters
    }

    @PublishedApi
    internal val definedProps = mutableMapOf<String, AnyViewProp>()

    fun props(): MutableMap<String, AnyViewProp> = definedProps

    fun asyncFunctions(): MutableMap<String, AsyncFunctionComponent> = definedAsyncFunctions

    fun build(): ViewManagerDefinition =
        ViewManagerDefinition(definedViewClass, definedEventNames.toList(), definedProps.toMap(), definedSyncFunctions + buildAsyncFunctions())

    inline fun <reified PropType> Prop(name: String, noinline body: (view: T, prop: PropType) -> Unit) {
        definedProps[name] = ConcreteViewProp(name, toAnyType<PropType>(definedConverters), body)
    }
}
