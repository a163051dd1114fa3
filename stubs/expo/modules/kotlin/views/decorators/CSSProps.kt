// Stand-in for Expo modules core's CSS-props decorator (expo.modules.kotlin.views.decorators):
// UseCSSProps() gives an exported view the style props that React Native sends to any view; here
// backgroundColor (a processed color number).
@file:Suppress("FunctionName")

package expo.modules.kotlin.views.decorators

import android.view.View
import expo.modules.kotlin.views.ConcreteViewProp
import expo.modules.kotlin.views.ViewDefinitionBuilder
import kotlin.reflect.typeOf
import expo.modules.kotlin.types.AnyType

/**
 * Binds only backgroundColor, whereas Expo's UseCSSProps also binds the border props.
 */
fun ViewDefinitionBuilder<*>.UseCSSProps() {
    props()["backgroundColor"] = ConcreteViewProp<View, Int?>("backgroundColor", AnyType(typeOf<Int?>())) { view, color ->
        view.setBackgroundColor(color ?: 0)
    }
}
