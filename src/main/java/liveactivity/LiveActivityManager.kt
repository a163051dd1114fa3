/*
 * Coordinates each order's live activity across LiveActivityStore, TransitionScheduler,
 * LiveActivityTokenManager and the notification manager. start and applyPush write the store;
 * refreshOrder then reads it back, posts the notification and schedules the next transition. end
 * clears every piece. lastProcessed, kept only in memory, drops out-of-order pushes that carry a
 * processed stamp. Notifications are told apart by the order's tag under one shared id.
 */
package liveactivity

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.service.notification.StatusBarNotification
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.LiveActivityDataV2
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * An order's live activity on Android: an ongoing notification (tagged with the order's key, on the
 * live-activities channel) that shows the state kept in [LiveActivityStore], shown again when
 * [TransitionScheduler] says its text changes, with the push-token registrations that
 * [LiveActivityTokenManager] keeps for it.
 */
internal object LiveActivityManager {
    /**
     * Used both to post notifications and to recognise them in isLiveNotification; a new value
     * would leave existing notifications unrecognised and create a separate channel.
     */
    const val CHANNEL_ID = "live_activities"
    /**
     * Shared by every order; the order's tag makes each tag and id pair distinct, so an order
     * replaces only its own notification.
     */
    private const val NOTIFICATION_ID = 1

    /** One scheduler per application (the process has one). */
    private val schedulers = WeakHashMap<Context, TransitionScheduler>()

    /** The newest x-request-processed applied per order; a push not newer than it is stale. */
    private val lastProcessed = ConcurrentHashMap<String, Long>()

    /**
     * Synchronized because WeakHashMap is not thread-safe. Keying by application context lets
     * activities and services share one scheduler, and the fallback covers a null
     * applicationContext.
     */
    private fun scheduler(context: Context): TransitionScheduler = synchronized(schedulers) {
        val application = context.applicationContext ?: context
        schedulers.getOrPut(application) { TransitionScheduler(application) }
    }

    /** A notification is live when it is on the live-activities channel. */
    fun isLiveNotification(notification: StatusBarNotification): Boolean =
        notification.notification.channelId == CHANNEL_ID

    /** Shows every stored activity again (the notifications do not outlive the process). */
    fun refreshAll(context: Context) {
        LiveActivityStore(context).getAllActivities().keys.forEach { refreshOrder(context, it) }
    }

    /** Shows the order's stored state and schedules its next transition; an order no longer stored is taken down. */
    fun refreshOrder(context: Context, orderId: String) {
        val stored = LiveActivityStore(context).getActivity(orderId)
        if (stored == null) {
            scheduler(context).cancel(orderId)
            notificationManager(context).cancel(LiveActivityStore.StoredActivity.orderKey(orderId), NOTIFICATION_ID)
            return
        }
        show(context, orderId, stored.data)
        scheduler(context).schedule(orderId, stored.data)
    }

    /** Starts (or starts again) an order's activity under [liveActivityContext] and shows it. */
    fun start(context: Context, liveActivityContext: LiveActivityContext, data: LiveActivityData): LiveActivityStore.StoredActivity {
        val stored = LiveActivityStore(context).saveActivity(data.orderId, data, liveActivityContext)
        // Forgetting the last stamp lets the restarted activity accept pushes with any stamp, even
        // ones older than those the previous run applied.
        lastProcessed.remove(data.orderId)
        refreshOrder(context, data.orderId)
        return stored
    }

    /**
     * A pushed state for an order: it replaces the stored data, or, for an order not stored yet (one
     * the server started), is stored under the saved context. A push processed no later than the
     * last one applied is stale and dropped. Returns whether the push was applied.
     */
    @Synchronized
    fun applyPush(context: Context, orderId: String, data: LiveActivityData, requestProcessed: Long?): Boolean {
        val last = lastProcessed[orderId]
        // Drops a push only when both stamps exist. For example, with last at 100, a push stamped
        // 100 or 99 is dropped and one stamped 101 is accepted; an unstamped push skips this
        // check.
        if (requestProcessed != null && last != null && requestProcessed <= last) return false
        val store = LiveActivityStore(context)
        // updateData returning false means the order is not stored; without a saved context it
        // cannot be created, so the push is refused.
        if (!store.updateData(orderId, data)) {
            val savedContext = store.getSavedContext() ?: return false
            store.saveActivity(orderId, data, savedContext)
        }
        // The stamp is recorded only after the store accepted the push, and an unstamped push
        // leaves the last stamp in place.
        requestProcessed?.let { lastProcessed[orderId] = it }
        refreshOrder(context, orderId)
        return true
    }

    /** Ends the order's activity: its notification, scheduled transition, stored state and token entries go. */
    @Synchronized
    fun end(context: Context, orderId: String) {
        val store = LiveActivityStore(context)
        // Read before removal, so the token manager still gets the stored entry whose
        // registrations it must drop.
        val stored = store.getActivity(orderId)
        store.removeActivity(orderId)
        lastProcessed.remove(orderId)
        scheduler(context).cancel(orderId)
        notificationManager(context).cancel(LiveActivityStore.StoredActivity.orderKey(orderId), NOTIFICATION_ID)
        LiveActivityTokenManager.removeEntriesFor(stored)
    }

    /** A new push token: every stored activity is registered again under it. */
    fun setPushToken(context: Context, token: String) {
        LiveActivityTokenManager.onTokenRefreshed(context.applicationContext, token)
    }

    /** Whether the user lets the app show live activities: notifications on, the channel not blocked. */
    fun isEnabled(context: Context): Boolean {
        val manager = notificationManager(context)
        val channel = manager.getNotificationChannel(CHANNEL_ID)
        // A channel not yet created (null) counts as not blocked, so in that case only the
        // app-wide switch decides.
        return manager.areNotificationsEnabled() && channel?.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** Shows [data] as the order's notification, replacing the one shown. */
    fun show(context: Context, orderId: String, data: LiveActivityData) {
        val manager = notificationManager(context)
        // Re-created on every show; creating an existing channel does not override the importance
        // the user chose.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Order progress", NotificationManager.IMPORTANCE_LOW),
        )
        val v2 = data.v2
        // setOnlyAlertOnce keeps repeated shows from alerting again. Icon 0 means the app has
        // none, so a platform icon is used instead.
        val builder = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_more)
            .setContentTitle(v2?.title ?: context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(v2?.let { contentText(it, System.currentTimeMillis()) })
            .setSubText(v2?.etaString)
            .setCategory(Notification.CATEGORY_PROGRESS)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
        // The estimated arrival is the notification's time.
        v2?.etaEstimate?.let { LiveActivityDates.parseEpochMillis(it) }?.let { builder.setWhen(it).setShowWhen(true) }
        // Without a launch intent, the notification has no tap action. Using the order's hash as
        // request code keeps each order's PendingIntent apart, and FLAG_IMMUTABLE sets the
        // mutability that newer Android releases require.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            builder.setContentIntent(
                PendingIntent.getActivity(context, orderId.hashCode(), launch, PendingIntent.FLAG_IMMUTABLE),
            )
        }
        // Uses the same tag and id as earlier posts, so this replaces the order's notification in
        // place.
        manager.notify(LiveActivityStore.StoredActivity.orderKey(orderId), NOTIFICATION_ID, builder.build())
    }

    /**
     * Past the stale date the stale description shows; while the add-to-order window is open, its
     * text; else the description.
     */
    private fun contentText(v2: LiveActivityDataV2, now: Long): String? {
        val staleAt = v2.staleDate?.let { LiveActivityDates.parseEpochMillis(it) }
        // The stale text wins even while the add-to-order window is open; past the stale date
        // without a staleDescription, the code falls through.
        if (staleAt != null && staleAt <= now && v2.staleDescription != null) return v2.staleDescription
        val addToOrder = v2.addToOrder
        val addToOrderEnd = addToOrder?.endDate?.let { LiveActivityDates.parseEpochMillis(it) }
        // A missing or unparseable end date counts as closed; with neither description nor title,
        // the plain description shows.
        if (addToOrder != null && addToOrderEnd != null && addToOrderEnd > now) {
            (addToOrder.description ?: addToOrder.title)?.let { return it }
        }
        return v2.description
    }

    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
