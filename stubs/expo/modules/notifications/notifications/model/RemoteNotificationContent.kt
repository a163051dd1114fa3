// Stand-in for expo-notifications' RemoteNotificationContent: the content of a pushed message, from
// its notification part, else from its data ("title", "message"/"body").
package expo.modules.notifications.notifications.model

import com.google.firebase.messaging.RemoteMessage
import expo.modules.notifications.notifications.interfaces.INotificationContent

class RemoteNotificationContent(private val remoteMessage: RemoteMessage) : INotificationContent {
    override val title: String?
        get() = remoteMessage.notification?.title ?: remoteMessage.data["title"]

    override val text: String?
        get() = remoteMessage.notification?.body ?: remoteMessage.data["message"] ?: remoteMessage.data["body"]

    override val data: Map<String, String>
        get() = remoteMessage.data
}
