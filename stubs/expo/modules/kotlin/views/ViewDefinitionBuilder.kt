// Stand-in for Expo modules core's expo.modules.kotlin.views.ViewDefinitionBuilder: the receiver of
// View(SomeView::class) { ... }, where Prop(name) { view, value -> } binds a prop.
@file:Suppress("FunctionName")

package expo.modules.kotlin.views

import android.view.View
import expo.modules.kotlin.types.TypeConverterProvider
import expo.modules.kotlin.types.toAnyType
import kotlin.reflect.KClass
import ri0.i0_2
import wi0.c_2
import wi0.m_2

class ViewDefinitionBuilder<T : View>(
    viewClass: KClass<T>,
    viewType: i0_2,
    converters: TypeConverterProvider? = null,
) : m_2<T>(viewClass, viewType, converters) {

    inline fun <reified PropType> Prop(name: String, noinline body: (view: T, prop: PropType) -> Unit) {
        definedProps[name] = c_2(name, toAnyType<PropType>(definedConverters), body)
    }
}
