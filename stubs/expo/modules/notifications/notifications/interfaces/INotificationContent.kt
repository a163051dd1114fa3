// Stand-in for expo-notifications' INotificationContent: what a notification shows.
package expo.modules.notifications.notifications.interfaces

interface INotificationContent {
    val title: String?
    val text: String?
    val data: Map<String, String>
}
