/*
 * Writes to logcat under one fixed tag, filtered by a priority predicate that accepts every level
 * by default.
 */
package app.logging

import android.util.Log

class LogcatLogHandler(
  private val tag: String,
  private val predicate: (Int) -> Boolean = AcceptAllPredicate
) {
  fun isEnabled(level: Int) = predicate(level)

  /**
   * The stack trace is a second entry at the same priority, written only when the level is
   * enabled.
   */
  fun log(priority: Int, message: String, tr: Throwable?) {
    // A rejected priority writes nothing at all, not even the stack trace.
    if (isEnabled(priority)) {
      val logTag = resolveTag()
      Log.println(priority, logTag, message)
      if (tr != null) {
        Log.println(priority, logTag, Log.getStackTraceString(tr))
      }
    }
  }

  fun resolveTag(): String = tag

  private object AcceptAllPredicate : (Int) -> Boolean {
    override fun invoke(level: Int) = true
  }

  companion object
}
