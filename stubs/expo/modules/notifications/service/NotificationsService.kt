// Stand-in for expo-notifications' NotificationsService (companion minified a; b =
// createNotificationResponseIntent, c = receive): presents received notifications through the
// platform NotificationManager and turns a user's response into a broadcast back to this receiver,
// which records it (as the module would hand it to JavaScript) and brings the app forward when the
// action opens it.
package expo.modules.notifications.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import expo.modules.notifications.notifications.model.Notification
import expo.modules.notifications.notifications.model.NotificationAction

class NotificationsService : BroadcastReceiver() {
    /** A response: which notification, which action. */
    data class Response(val notificationIdentifier: String, val actionIdentifier: String)

    override fun onReceive(context: Context, intent: Intent) {
        /**
         * Handles only responses, whereas the expo-notifications service also takes present,
         * dismiss and receive commands through this receiver.
         */
        if (intent.action != ACTION_RESPONSE) return
        val response = Response(
            intent.getStringExtra(EXTRA_NOTIFICATION_ID).orEmpty(),
            intent.getStringExtra(EXTRA_ACTION_ID).orEmpty(),
        )
        synchronized(a.responses) { a.responses += response }
        if (intent.getBooleanExtra(EXTRA_OPENS_APP, false)) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.let { context.startActivity(it) }
        }
    }

    companion object a {
        private const val ACTION_RESPONSE = "expo.modules.notifications.NOTIFICATION_RESPONSE"
        private const val EXTRA_NOTIFICATION_ID = "notificationIdentifier"
        private const val EXTRA_ACTION_ID = "actionIdentifier"
        private const val EXTRA_OPENS_APP = "opensAppToForeground"
        private const val CHANNEL_ID = "expo_notifications_fallback_notification_channel"

        /** The responses received so far, oldest first. */
        val responses = mutableListOf<Response>()

        fun b(context: Context, notification: Notification, action: NotificationAction): PendingIntent {
            val identifier = notification.notificationRequest.identifier
            val intent = Intent(ACTION_RESPONSE)
                .setClass(context, NotificationsService::class.java)
                .putExtra(EXTRA_NOTIFICATION_ID, identifier)
                .putExtra(EXTRA_ACTION_ID, action.identifier)
                .putExtra(EXTRA_OPENS_APP, action.opensAppToForeground)
            return PendingIntent.getBroadcast(
                context,
                (identifier + action.identifier).hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        /** Presents the notification (when it has anything to show), tagged with its identifier. */
        fun c(context: Context, notification: Notification) {
            val content = notification.notificationRequest.content
            if (content.title == null && content.text == null) return
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT))
            val platform = android.app.Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(content.title)
                .setContentText(content.text)
                .setSmallIcon(context.applicationInfo.icon)
                .setWhen(notification.date.time)
                .build()
            manager.notify(notification.notificationRequest.identifier, 0, platform)
        }
    }
}
