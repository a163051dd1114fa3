// Stand-in for androidx.core.app.NotificationManagerCompat (core, an AAR): the platform
// NotificationManager of a context.
package androidx.core.app

import android.app.NotificationManager
import android.content.Context

class NotificationManagerCompat private constructor(private val manager: NotificationManager) {
    fun cancel(tag: String?, id: Int) = manager.cancel(tag, id)

    fun cancel(id: Int) = manager.cancel(id)

    companion object {
        @JvmStatic
        fun from(context: Context): NotificationManagerCompat =
            NotificationManagerCompat(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    }
}
