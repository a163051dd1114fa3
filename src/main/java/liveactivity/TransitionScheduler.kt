/*
 * Keeps at most one delayed refresh per order on a background HandlerThread that is created on
 * demand. The refresh fires at the soonest future moment taken from the order's dates, status and
 * ETA. schedule replaces any pending runnable for the order, or only cancels it when no moment
 * qualifies. A fired runnable removes its own entry, refreshes the order and quits the thread once
 * nothing is pending. All map and handler access holds lock.
 */
package liveactivity

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import com.mirobex.reactnative.liveactivity.LiveActivityData
import java.util.Locale

internal class TransitionScheduler(private val context: Context) {

  /**
   * An empty map is the signal that the handler thread can be quit.
   */
  private val pendingActions = mutableMapOf<String, Runnable>()
  private var handler: Handler? = null
  private val lock = Any()

  fun schedule(orderId: String, data: LiveActivityData) {
    val delayMillis = computeDelayMillis(data)
    if (delayMillis == null) {
      synchronized(lock) {
        removePending(orderId)
        releaseHandlerIfIdle()
      }
      return
    }

    val runnable = object : Runnable {
      // Passing this lets onExpired remove only this runnable, not a newer one stored under the
      // same id.
      override fun run() = onExpired(this@TransitionScheduler, orderId, this)
    }
    synchronized(lock) {
      removePending(orderId)
      pendingActions[orderId] = runnable
      getHandler().postDelayed(runnable, delayMillis)
    }
  }

  fun cancel(orderId: String) {
    synchronized(lock) {
      removePending(orderId)
      releaseHandlerIfIdle()
    }
  }

  private fun removePending(orderId: String) {
    pendingActions.remove(orderId)?.let { getHandler().removeCallbacks(it) }
  }

  private fun releaseHandlerIfIdle() {
    if (pendingActions.isEmpty()) {
      // quitSafely drops delayed messages that are not yet due, and a later getHandler starts a
      // fresh thread.
      handler?.looper?.quitSafely()
      handler = null
    }
  }

  private fun getHandler(): Handler {
    handler?.let { return it }
    val thread = HandlerThread("LiveActivityTransitionScheduler", Process.THREAD_PRIORITY_BACKGROUND)
    thread.start()
    return Handler(thread.looper).also { handler = it }
  }

  /**
   * Example: staleDate is ten minutes ahead and the ETA is five minutes ahead, so the candidates
   * are 600000 and 180000 ms and the result is 180000. A "driving" status adds 60000, which then
   * wins.
   */
  private fun computeDelayMillis(data: LiveActivityData): Long? {
    val v2 = data.v2 ?: return null
    val now = System.currentTimeMillis()
    val candidates = mutableListOf<Long>()

    v2.staleDate?.let { LiveActivityDates.parseEpochMillis(it) }?.takeIf { it > now }?.let { candidates.add(it) }
    v2.addToOrder?.endDate?.let { LiveActivityDates.parseEpochMillis(it) }?.takeIf { it > now }?.let { candidates.add(it) }

    // Transition two minutes before the estimated arrival.
    v2.etaEstimate?.let { LiveActivityDates.parseEpochMillis(it) }?.let { eta ->
      val prepTime = eta - (2 * 60 * 1000L)
      if (prepTime > now) candidates.add(prepTime)
    }

    if (v2.status?.lowercase(Locale.ROOT) == "driving" && v2.etaEstimate != null) {
      candidates.add(now + 60 * 1000L)
    }

    // A null result means nothing lies ahead, and schedule treats that as a cancel.
    return candidates.filter { it > now }.minOrNull()?.minus(now)
  }

  companion object {
    private fun onExpired(self: TransitionScheduler, orderId: String, fired: Runnable) {
      // The fired entry leaves pendingActions (unless a newer schedule replaced it) before the
      // refresh, which may schedule the next transition.
      synchronized(self.lock) { self.pendingActions.remove(orderId, fired) }
      LiveActivityManager.refreshOrder(self.context, orderId)
      synchronized(self.lock) { self.releaseHandlerIfIdle() }
    }
  }
}
