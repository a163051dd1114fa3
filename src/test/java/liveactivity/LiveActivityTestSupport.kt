/*
 * Holds the fixtures both live-activity test classes share. It builds a context aimed at the local
 * server's GraphQL path and order data with a fixed ETA, looks up the notification shown for an
 * order, and resets state after each test.
 */
package liveactivity

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.mirobex.reactnative.liveactivity.LiveActivityContext
import com.mirobex.reactnative.liveactivity.LiveActivityData
import com.mirobex.reactnative.liveactivity.LiveActivityDataV2
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf

/** Live-activity data, contexts and the shown notifications, as the live-activity tests use them. */
internal object LiveActivityTestSupport {
    const val GRAPHQL_PATH = "/graphql"

    fun context(server: LocalServer, authorization: String = "Bearer one") = LiveActivityContext(
        graphqlEndpoint = server.url(GRAPHQL_PATH),
        authenticationHeader = authorization,
        deviceId = "device-1",
        liveActivityType = "order-progress",
        clientVersion = "5.1.0",
        clientBuild = "510",
    )

    /**
     * Only v2 is filled. Every field that is not a parameter is null, except etaString, which is
     * fixed at 12:30.
     */
    fun data(
        orderId: String,
        title: String? = "Your order",
        description: String? = "Being prepared",
        staleDate: String? = null,
        staleDescription: String? = null,
        status: String? = null,
    ) = LiveActivityData(
        orderId = orderId,
        v2 = LiveActivityDataV2(
            status = status, title = title, description = description, etaEstimate = null, etaString = "12:30",
            showSteps = null, staleDate = staleDate, staleDescription = staleDescription,
            pushNotificationId = null, pushRequestId = null, addToOrder = null, postOrderTip = null,
        ),
    )

    /** The live notification shown for the order, or null. */
    fun shown(context: Context, orderId: String): Notification? =
        shadowOf(context.getSystemService(NotificationManager::class.java))
            .getNotification("order-$orderId", 1)

    /**
     * Null-safe from the notification down, so a missing notification or text gives null instead
     * of throwing.
     */
    fun text(notification: Notification?): String? =
        notification?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    fun title(notification: Notification?): String? =
        notification?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /** Forgets every stored activity, the saved context and the shown notifications. */
    fun reset(context: Context) {
        // Ends each stored order while the preferences still list it, so its notification is taken
        // down too.
        LiveActivityStore(context).getAllActivities().keys.forEach { LiveActivityManager.end(context, it) }
        // commit writes synchronously, so the cleared state is final before reset returns.
        context.getSharedPreferences("live_activity_state", Context.MODE_PRIVATE).edit().clear().commit()
        // Also removes notifications that were never stored, such as those on other channels.
        context.getSystemService(NotificationManager::class.java)!!.cancelAll()
    }
}
