/*
 * Maps any exception to one fixed error code with its message, and answers a crash request by
 * throwing on the main thread.
 */
package app.debug

import android.os.Handler
import android.os.Looper
import com.mirobex.reactnative.shared.ModuleError

class DebugModule : DebugModuleBase() {

    companion object {
        /**
         * Causes force close on the application. This is expected behaviour for
         * debugging purposes.
         */
        private fun throwNativeCrash() {
            throw Exception("Native crash triggered by Novus (RN) module!")
        }
    }

    override fun onModuleCreate() {}

    override fun createModuleError(exception: Exception): ModuleError = ModuleError(
        code = "E_DEBUG_UNKNOWN_ERROR",
        msg = exception.message,
    )

    override fun runNativeCrash() {
        // Posted rather than thrown directly, so the exception escapes the module call and crashes
        // the app.
        Handler(Looper.getMainLooper()).post {
            throwNativeCrash()
        }
    }
}
