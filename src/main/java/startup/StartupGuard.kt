/*
 * shouldSkip compares the current process name with the package name. Below API 28 the name is
 * unavailable and the result is always false, so start-up runs in every process.
 */
package startup

import android.app.Application
import android.os.Build

/**
 * Tells whether the app's start-up should be skipped in this process: it runs only in the main
 * process (named after the package), not in the extra processes that components may run in.
 */
object StartupGuard {
    fun shouldSkip(application: Application): Boolean {
        val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Application.getProcessName() else null
        return processName != null && processName != application.packageName
    }
}
