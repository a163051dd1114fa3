// Stand-in for Expo modules core's expo.modules.kotlin.views.AnyViewProp: a prop of an exported
// view; it converts the JavaScript value to its type and applies it to the view.
package expo.modules.kotlin.views

import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.types.AnyType

abstract class AnyViewProp(
    val name: String,
    val type: AnyType,
) {
    abstract fun set(prop: Any?, onView: View, appContext: AppContext?)
}
