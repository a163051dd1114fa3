// Stand-in for Expo modules core's expo.modules.kotlin.views.ConcreteViewProp: a view prop with its
// type and setter.
package expo.modules.kotlin.views

import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.types.AnyType

class ConcreteViewProp<ViewType : View, PropType>(
    name: String,
    propType: AnyType,
    private val setter: (view: ViewType, prop: PropType) -> Unit,
) : AnyViewProp(name, propType) {
    @Suppress("UNCHECKED_CAST")
    override fun set(prop: Any?, onView: View, appContext: AppContext?) {
        setter(onView as ViewType, type.convert(prop, appContext) as PropType)
    }
}
