// Stand-in for Expo modules core's expo.modules.kotlin.events.BasicEventListener: runs its body when
// the module reaches the named lifecycle moment.
package expo.modules.kotlin.events

class BasicEventListener(
    val eventName: EventName,
    private val body: () -> Unit,
) {
    fun call() = body()
}
