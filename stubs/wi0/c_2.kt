// Stand-in for Expo modules core's ConcreteViewProp (expo.modules.kotlin.views) under its minified
// name: a view prop with its type and setter.
package wi0

import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.AnyViewProp
import ri0.b_2

class c_2<ViewType : View, PropType>(
    name: String,
    propType: b_2,
    private val setter: (view: ViewType, prop: PropType) -> Unit,
) : AnyViewProp(name, propType) {
    @Suppress("UNCHECKED_CAST")
    override fun set(prop: Any?, onView: View, appContext: AppContext?) {
        setter(onView as ViewType, type.convert(prop, appContext) as PropType)
    }
}
