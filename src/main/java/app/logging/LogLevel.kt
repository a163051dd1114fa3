/*
 * Six levels in rising severity, mapped to android.util.Log priorities, which rise in the same
 * order, so comparing ordinals compares priorities.
 */
package app.logging

import android.util.Log

enum class LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Assert,
    ;

    /**
     * The android.util.Log priority of this level, e.g. Warn gives Log.WARN.
     */
    fun priority(): Int =
        when (this) {
            Verbose -> Log.VERBOSE
            Debug -> Log.DEBUG
            Info -> Log.INFO
            Warn -> Log.WARN
            Error -> Log.ERROR
            Assert -> Log.ASSERT
        }
}
