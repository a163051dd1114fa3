// Stand-in for Expo modules core's expo.modules.kotlin.viewevent.ViewEventCallback: sends one event
// of a view to JavaScript.
package expo.modules.kotlin.viewevent

fun interface ViewEventCallback<T> {
    operator fun invoke(arg: T)
}
