// Stand-in for Expo modules core's expo.modules.kotlin.views.ViewManagerDefinition: a built view
// definition: how to make the view, its props, its events and the functions called on it (their
// first argument is the view, given by tag).
package expo.modules.kotlin.views

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.functions.AnyFunction
import kotlin.reflect.KClass

class ViewManagerDefinition(
    val viewClass: KClass<out View>,
    val eventNames: List<String>,
    val props: Map<String, AnyViewProp>,
    val functions: Map<String, AnyFunction>,
) {
    /** Made with (Context, AppContext) when the view has that constructor, else with (Context). */
    fun createView(context: Context, appContext: AppContext): View {
        val java = viewClass.java
        val withAppContext = java.constructors.firstOrNull {
            it.parameterTypes.contentEquals(arrayOf(Context::class.java, AppContext::class.java))
        }
        return if (withAppContext != null) {
            withAppContext.newInstance(context, appContext) as View
        } else {
            java.getConstructor(Context::class.java).newInstance(context)
        }
    }

    fun setProps(view: View, props: Map<String, Any?>, appContext: AppContext?) {
        for ((name, value) in props) {
            val prop = this.props[name] ?: continue
            try {
                prop.set(value, view, appContext)
            } catch (e: CodedException) {
                throw CodedException(e.code, "Cannot set prop '$name' on view '$viewClass'\n→ Caused by: ${e.message}", e)
            }
        }
    }
}
