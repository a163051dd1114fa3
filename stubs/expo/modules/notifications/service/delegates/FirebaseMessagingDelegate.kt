// Stand-in for expo-notifications' FirebaseMessagingDelegate: turns a pushed
// message into a notification and presents it; keeps the latest registration token and how many
// times Firebase reported deleted messages, for the module's listeners.
package expo.modules.notifications.service.delegates

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import expo.modules.notifications.notifications.model.Notification
import expo.modules.notifications.notifications.model.NotificationRequest
import expo.modules.notifications.notifications.model.RemoteNotificationContent
import expo.modules.notifications.notifications.model.triggers.FirebaseNotificationTrigger
import expo.modules.notifications.service.NotificationsService
import java.util.Date
import java.util.UUID

class FirebaseMessagingDelegate(private val context: Context) {
    fun onMessageReceived(remoteMessage: RemoteMessage) {
        val identifier = remoteMessage.data["tag"] ?: remoteMessage.messageId ?: UUID.randomUUID().toString()
        val request = NotificationRequest(identifier, RemoteNotificationContent(remoteMessage), FirebaseNotificationTrigger(remoteMessage))
        NotificationsService.a.c(context, Notification(request, Date(remoteMessage.sentTime)))
    }

    /**
     * Only stores the token, while the library's delegate also hands each new token to its
     * registered token listeners, of which this stub keeps none.
     */
    fun onNewToken(token: String) {
        lastToken = token
    }

    fun onDeletedMessages() {
        deletedCount++
    }

    companion object {
        @Volatile
        var lastToken: String? = null
            private set

        @Volatile
        var deletedCount: Int = 0
            private set
    }
}
