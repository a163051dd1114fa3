// Stand-in for Expo modules core's BasicEventListener (expo.modules.kotlin.events) under its
// minified name: runs its body when the module reaches the named lifecycle moment.
package hi0

class a_2(
    val eventName: e_2,
    private val body: () -> Unit,
) {
    fun call() = body()
}
