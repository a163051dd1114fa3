// Stand-in for Expo modules core's expo.modules.kotlin.views.AnyViewProp: a prop of an exported
// view; it converts the JavaScript value to its type and applies it to the view.
package expo.modules.kotlin.views

import android.view.View
import expo.modules.kotlin.AppContext
import ri0.b_2

abstract class AnyViewProp(
    val name: String,
    val type: b_2,
) {
    abstract fun set(prop: Any?, onView: View, appContext: AppContext?)
}
