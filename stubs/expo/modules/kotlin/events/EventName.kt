// Stand-in for Expo modules core's expo.modules.kotlin.events.EventName: the module lifecycle
// moments a listener can be bound to.
package expo.modules.kotlin.events

/**
 * Only two lifecycle moments here; Expo's EventName also has activity ones, such as entering the
 * foreground or background.
 */
enum class EventName {
    MODULE_CREATE,
    MODULE_DESTROY,
}
