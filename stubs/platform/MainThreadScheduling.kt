// Stand-in for compose ui's platform scheduling functions (an AAR) under the package platform:
// the clock (uptime milliseconds) and delayed actions on the main thread's Handler.
package platform

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

fun currentTime(): Long = SystemClock.uptimeMillis()

/** Runs [action] on the main thread after [delayMillis]; the result cancels it. */
fun schedule(delayMillis: Long, action: () -> Unit): Any {
    val runnable = Runnable { action() }
    mainHandler.postDelayed(runnable, delayMillis)
    return runnable
}

fun cancel(token: Any) {
    mainHandler.removeCallbacks(token as Runnable)
}
