// Stand-in for androidx.core.content.ContextCompat (androidx.core, an AAR): the permission check
// receiver registration, colours and drawables the code uses, handed to the platform as androidx does on API 33+.
package androidx.core.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Process

object ContextCompat {
    /** Context.RECEIVER_NOT_EXPORTED: the receiver takes broadcasts from this app (and the system) only. */
    const val RECEIVER_NOT_EXPORTED = 0x4

    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    /**
     * The flags pass straight to the platform; androidx first throws when both RECEIVER_EXPORTED
     * and RECEIVER_NOT_EXPORTED are set.
     */
    @JvmStatic
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver?,
        filter: IntentFilter,
        broadcastPermission: String?,
        scheduler: Handler?,
        flags: Int,
    ): Intent? = context.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags)

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = context.getColor(id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): android.graphics.drawable.Drawable? = context.getDrawable(id)
}
