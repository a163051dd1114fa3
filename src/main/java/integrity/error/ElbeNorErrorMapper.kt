/*
 * Turns an exception into a ModuleError. A StandardIntegrityException is sorted by its numeric
 * errorCode into an ElbeNorErrorCode. Any other exception becomes Unknown and keeps the original
 * as its cause. The object holds no state.
 */
package integrity.error

import com.google.android.play.core.integrity.StandardIntegrityException
import com.mirobex.reactnative.elbenor.ElbeNorErrorCode
import com.mirobex.reactnative.shared.ModuleError

internal object ElbeNorErrorMapper {
    fun toModuleError(exception: Exception): ModuleError {
        return if (exception is StandardIntegrityException) {
            // Every integrity branch puts the raw code, as a string, under "sdkErrorCode". For
            // example, -8 yields TooManyRequests with {"sdkErrorCode" to "-8"}. Codes -19 and -16
            // replace the SDK message with fixed text, and the other branches pass
            // exception.message through. Unlisted codes fall to Unknown. These branches set no
            // cause.
            when (exception.errorCode) {
                -19 -> ModuleError(
                    code = ElbeNorErrorCode.NotPrepared,
                    message = "Provider invalid; re-warm required",
                    map = mapOf("sdkErrorCode" to exception.errorCode.toString())
                )
                -3 -> ModuleError(
                    code = ElbeNorErrorCode.NetworkError,
                    message = exception.message,
                    map = mapOf("sdkErrorCode" to exception.errorCode.toString())
                )
                -6, -2, -1 -> ModuleError(
                    code = ElbeNorErrorCode.Unavailable,
                    message = exception.message,
                    map = mapOf("sdkErrorCode" to exception.errorCode.toString())
                )
                -8 -> ModuleError(
                    code = ElbeNorErrorCode.TooManyRequests,
                    message = exception.message,
                    map = mapOf("sdkErrorCode" to exception.errorCode.toString())
                )
                -16 -> ModuleError(
                    code = ElbeNorErrorCode.Unknown,
                    message = "Invalid cloud project number configuration",
                    map = mapOf("sdkErrorCode" to exception.errorCode.toString())
                )
                else -> ModuleError(
                    code = ElbeNorErrorCode.Unknown,
                    message = exception.message,
                    map = mapOf("sdkErrorCode" to exception.errorCode.toString())
                )
            }
        } else {
            // Other exceptions carry no map, but the exception itself is kept as the cause.
            ModuleError(
                code = ElbeNorErrorCode.Unknown,
                message = exception.message,
                cause = exception
            )
        }
    }
}
