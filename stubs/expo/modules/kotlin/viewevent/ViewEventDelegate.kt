// Stand-in for Expo modules core's expo.modules.kotlin.viewevent.ViewEventDelegate and its
// `by EventDispatcher()` functions: a view property whose name is an event of the view; invoking
// it sends the event, with its argument converted for JavaScript (an object as is, any other value
// as { payload: value }), through the view's AppContext to the host.
@file:Suppress("FunctionName")

package expo.modules.kotlin.viewevent

import android.view.View
import expo.modules.kotlin.types.JSTypeConverter
import expo.modules.kotlin.views.ExpoView
import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

typealias CoalescingKey<T> = (event: T) -> Short

class ViewEventDelegate<T>(
    view: View,
    private val coalescingKey: CoalescingKey<T>?,
) {
    private val viewHolder = WeakReference(view)

    operator fun getValue(thisRef: View, property: KProperty<*>): ViewEventCallback<T> {
        val view = viewHolder.get()
            ?: throw IllegalStateException("Can't send the '${property.name}' event from the view that is deallocated")
        return ViewEventCallback { arg ->
            val appContext = (view as? ExpoView)?.appContext ?: return@ViewEventCallback
            // Never uses coalescingKey, whereas Expo's delegate sends the key it computes from the
            // event along with the event.
            appContext.host?.emitViewEvent(view, property.name, convertEventBody(arg))
        }
    }

    private fun convertEventBody(arg: T): Any? =
        when (val converted = JSTypeConverter.convertToJSValue(arg)) {
            null -> null
            is Map<*, *> -> converted
            else -> mapOf("payload" to converted)
        }
}

inline fun <reified T> View.EventDispatcher(noinline coalescingKey: CoalescingKey<T>? = null): ViewEventDelegate<T> =
    ViewEventDelegate(this, coalescingKey)

@JvmName("MapEventDispatcher")
fun View.EventDispatcher(coalescingKey: CoalescingKey<Map<String, Any>>? = null): ViewEventDelegate<Map<String, Any>> =
    ViewEventDelegate(this, coalescingKey)
