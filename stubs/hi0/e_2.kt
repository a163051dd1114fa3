// Stand-in for Expo modules core's EventName (expo.modules.kotlin.events.EventName) under its
// minified name: the module lifecycle moments a listener can be bound to.
package hi0

enum class e_2 {
    MODULE_CREATE,
    MODULE_DESTROY,
}
