package liveactivity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.service.notification.StatusBarNotification
import com.mirobex.reactnative.liveactivity.LiveActivityData

/**
 * Keeps each order's live activity: its stored state (LiveActivityStore), its ongoing notification
 * (tagged with the order's key, on the live-activities channel), its scheduled transition and its
 * push-token registration.
 */
object LiveActivityManager {
    const val CHANNEL_ID = "live_activities"
    private const val NOTIFICATION_ID = 1

    @Volatile
    private var scheduler: TransitionScheduler? = null

    private fun scheduler(context: Context): TransitionScheduler =
        scheduler ?: synchronized(this) { scheduler ?: TransitionScheduler(context.applicationContext).also { scheduler = it } }

    /** A notification is live when it is on the live-activities channel. */
    fun isLiveNotification(notification: StatusBarNotification): Boolean =
        notification.notification.channelId == CHANNEL_ID

    /** Shows every stored live activity again (after a restart the notifications are gone). */
    fun refreshAll(context: Context) {
        LiveActivityStore(context).getAllActivities().keys.forEach { refreshOrder(context, it) }
    }

    fun refreshOrder(context: Context, orderId: String) {
        val stored = LiveActivityStore(context).getActivity(orderId) ?: return
        show(context, stored)
        scheduler(context).schedule(orderId, stored.data)
    }

    /** A push for an order: its data is stored (with the saved context) and shown. */
    fun applyPush(context: Context, orderId: String, data: LiveActivityData, requestProcessed: Long?) {
        val store = LiveActivityStore(context)
        if (!store.updateData(orderId, data)) {
            val savedContext = store.getSavedContext() ?: return
            store.saveActivity(orderId, data, savedContext)
        }
        refreshOrder(context, orderId)
    }

    fun end(context: Context, orderId: String) {
        val store = LiveActivityStore(context)
        val stored = store.getActivity(orderId)
        scheduler(context).cancel(orderId)
        notificationManager(context).cancel(LiveActivityStore.StoredActivity.orderKey(orderId), NOTIFICATION_ID)
        store.removeActivity(orderId)
        LiveActivityTokenManager.removeEntriesFor(stored)
    }

    fun setPushToken(context: Context, token: String) {
        LiveActivityTokenManager.onTokenRefreshed(context.applicationContext, token)
    }

    private fun show(context: Context, stored: LiveActivityStore.StoredActivity) {
        val manager = notificationManager(context)
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Live activities", NotificationManager.IMPORTANCE_LOW))
        val notification = android.app.Notification.Builder(context, CHANNEL_ID)
            .setContentTitle(stored.orderId)
            .setSmallIcon(context.applicationInfo.icon)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(stored.key, NOTIFICATION_ID, notification)
    }

    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
