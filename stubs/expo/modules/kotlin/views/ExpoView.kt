// Stand-in for Expo modules core's expo.modules.kotlin.views.ExpoView: the base of a native view
// that a module exports with View(...); it keeps the AppContext it was made with.
package expo.modules.kotlin.views

import android.content.Context
import android.widget.LinearLayout
import expo.modules.kotlin.AppContext

open class ExpoView(
    context: Context,
    val appContext: AppContext,
) : LinearLayout(context)
