/*
 * Keeps one throttled-until timestamp in private preferences: setThrottledUntil writes now plus
 * one hour, overwriting any earlier window, and both readers compare that stored value with the
 * given time, treating a missing key as 0.
 */
package app.elbenor

import android.content.Context
import android.content.SharedPreferences

/**
 * Stores throttle window in SharedPreferences so the cooldown survives app restarts.
 */
internal class ThrottleStore(context: Context) {
  private val prefs: SharedPreferences = context.applicationContext
    .getSharedPreferences("device_integrity_cooldown", Context.MODE_PRIVATE)

  fun isThrottled(now: Long = System.currentTimeMillis()): Boolean {
    return prefs.getLong(KEY_THROTTLED_UNTIL, 0L) > now
  }

  fun setThrottledUntil(now: Long = System.currentTimeMillis()) {
    prefs.edit()
      .putLong(KEY_THROTTLED_UNTIL, now + THROTTLE_COOLDOWN_MS)
      .apply()
  }

  fun remainingThrottleMs(now: Long = System.currentTimeMillis()): Long {
    val throttledUntil = prefs.getLong(KEY_THROTTLED_UNTIL, 0L)
    // Clamped so an expired or unset window gives 0; until 5,000 with now 8,000 yields 0, not
    // -3,000.
    return (throttledUntil - now).coerceAtLeast(0L)
  }

  companion object {
    private const val KEY_THROTTLED_UNTIL = "tooManyRequestsThrottledUntilMs"
    private const val THROTTLE_COOLDOWN_MS = 3_600_000L // 1 hour
  }
}
