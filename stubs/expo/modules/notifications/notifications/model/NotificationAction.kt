// Stand-in for expo-notifications' NotificationAction: the action a user took on a notification
// ("expo.modules.notifications.actions.DEFAULT" is a plain tap).
package expo.modules.notifications.notifications.model

class NotificationAction(val identifier: String, val title: String?, val opensAppToForeground: Boolean)
