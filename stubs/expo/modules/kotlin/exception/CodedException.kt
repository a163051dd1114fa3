// Stand-in for Expo modules core's expo.modules.kotlin.exception.CodedException: an error with a
// code that JavaScript receives with the rejected promise. Without a given code, the code comes
// from the class name (FooBarException -> ERR_FOO_BAR), as in Expo.
package expo.modules.kotlin.exception

import java.util.Locale

open class CodedException(
    message: String?,
    cause: Throwable? = null,
) : Exception(message, cause) {
    private var providedCode: String? = null

    val code: String
        get() = providedCode ?: inferCode(javaClass)

    constructor(code: String?, message: String?, cause: Throwable?) : this(message = message, cause = cause) {
        providedCode = code
    }

    constructor(cause: Throwable) : this(message = cause.localizedMessage, cause = cause)

    constructor() : this(null, null)

    companion object {
        fun inferCode(clazz: Class<*>): String {
            val name = requireNotNull(clazz.simpleName) { "Cannot infer code name from class name." }
            return "ERR_" + name
                .replace("(Exception)$".toRegex(), "")
                .replace("(.)([A-Z])".toRegex(), "$1_$2")
                .uppercase(Locale.ROOT)
        }
    }
}
