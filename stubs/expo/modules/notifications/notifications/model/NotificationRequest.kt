// Stand-in for expo-notifications' NotificationRequest: a notification's identifier, content and
// what triggered it.
package expo.modules.notifications.notifications.model

import expo.modules.notifications.notifications.interfaces.INotificationContent
import expo.modules.notifications.notifications.model.triggers.FirebaseNotificationTrigger

/**
 * Takes only a FirebaseNotificationTrigger, whereas expo-notifications accepts any
 * NotificationTrigger.
 */
class NotificationRequest(val identifier: String, val content: INotificationContent, val trigger: FirebaseNotificationTrigger)
