// Stand-in for Expo modules core's CSS-props decorator (UseCSSProps, expo.modules.kotlin.views.
// decorators) under its minified name: g(view definition) gives every exported view the style props
// that React Native sends to any view; here backgroundColor (a processed color number).
package xi0

import android.view.View
import wi0.c_2
import wi0.m_2
import kotlin.reflect.typeOf

object b_2 {
    @JvmStatic
    fun g(builder: m_2<*>) {
        builder.i()["backgroundColor"] = c_2<View, Int?>("backgroundColor", ri0.b_2(typeOf<Int?>())) { view, color ->
            view.setBackgroundColor(color ?: 0)
        }
    }
}
