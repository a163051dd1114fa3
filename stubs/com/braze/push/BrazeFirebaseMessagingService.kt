// Stand-in for Braze's BrazeFirebaseMessagingService (an AAR): a FirebaseMessagingService that
// takes the messages Braze sent (data "_ab" = "true") and shows them as notifications (title "t",
// text "a"), leaving other messages to the subclass.
package com.braze.push

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

open class BrazeFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (isBrazePushNotification(remoteMessage)) handleBrazeRemoteMessage(this, remoteMessage)
    }

    companion object {
        private const val CHANNEL_ID = "com_braze_default_notification_channel"

        @JvmStatic
        fun isBrazePushNotification(remoteMessage: RemoteMessage): Boolean = remoteMessage.data["_ab"] == "true"

        @JvmStatic
        fun handleBrazeRemoteMessage(context: Context, remoteMessage: RemoteMessage): Boolean {
            if (!isBrazePushNotification(remoteMessage)) return false
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Braze", NotificationManager.IMPORTANCE_DEFAULT))
            val data = remoteMessage.data
            // No content intent is set, so tapping the notification does nothing; Braze's own
            // notifications open the app and log the push open.
            val notification = Notification.Builder(context, CHANNEL_ID)
                .setContentTitle(data["t"])
                .setContentText(data["a"])
                .setSmallIcon(context.applicationInfo.icon)
                .build()
            manager.notify("braze", (data["cid"] ?: remoteMessage.messageId ?: data.toString()).hashCode(), notification)
            return true
        }
    }
}
