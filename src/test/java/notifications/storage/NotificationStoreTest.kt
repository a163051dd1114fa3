/*
 * Checks the background notification store. Messages come back in arrival order, messages that
 * arrive while the store is paused are dropped, and clear empties it. Stored ids are read through
 * a fresh NotificationStore on the same preferences, so what is checked is what was persisted, not
 * anything held in memory.
 */
package notifications.storage

import android.app.Application
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationStoreTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("background-notifications-storage", Context.MODE_PRIVATE)
    private val storage = NotificationStoreFactory(context).getStore()

    /**
     * Each message carries an id and a title in its data map; the title lets the test check that
     * more than the id survives.
     */
    private fun message(id: String) =
        RemoteMessage.Builder("shop").addData("push-notification-id", id).addData("title", "Order $id").build()

    private fun storedIds() =
        NotificationStore(prefs).loadMessages().map { it.data["push-notification-id"] }

    @Test
    fun storedMessagesComeBackInArrivalOrderUntilCleared() {
        storage.storeMessage(message("1"))
        storage.storeMessage(message("2"))
        storage.storeMessage(message("3"))

        assertEquals(listOf("1", "2", "3"), storedIds())
        // The second stored message keeps its own title, so the whole data map is persisted per
        // message.
        assertEquals("Order 2", NotificationStore(prefs).loadMessages()[1].data["title"])

        storage.clear()

        // After clear, the stored JSON is an empty string, and loading it yields no messages.
        assertEquals("", storage.getStoredJson())
        assertEquals(emptyList<String>(), storedIds())
    }

    @Test
    fun messagesArrivingWhilePausedAreDropped() {
        storage.storeMessage(message("1"))
        storage.setPaused(true)
        storage.storeMessage(message("2"))
        storage.setPaused(false)
        storage.storeMessage(message("3"))

        assertEquals(listOf("1", "3"), storedIds())
    }

    @Test
    fun undecodableStoredJsonDoesNotBlockLaterMessages() {
        // A truncated JSON array is planted under "notifications". Storing a new message must
        // replace it rather than fail, so only "4" remains.
        prefs.edit().putString("notifications", "[{\"data\":").commit()

        storage.storeMessage(message("4"))

        assertEquals(listOf("4"), storedIds())
    }
}
