// Stand-in for Expo modules core's expo.modules.kotlin.functions.AnyFunction: a function that
// JavaScript calls by name. It converts the JavaScript arguments to the declared types (missing
// trailing arguments are allowed when their types are nullable) and runs the body.
package expo.modules.kotlin.functions

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import kotlinx.coroutines.CoroutineScope
import expo.modules.kotlin.types.AnyType

abstract class AnyFunction(
    val name: String,
    val desiredArgsTypes: Array<AnyType>,
) {
    /** True for a synchronous function: it runs on the caller's thread and returns its value. */
    open val isSync: Boolean
        get() = false

    private val requiredArgumentsCount: Int
        get() = desiredArgsTypes.indexOfLast { !it.kType.isMarkedNullable } + 1

    fun convertArgs(args: List<Any?>, appContext: AppContext?): Array<Any?> {
        if (args.size > desiredArgsTypes.size || args.size < requiredArgumentsCount) {
            throw CodedException(
                "ERR_INVALID_ARGS_NUMBER",
                "Received ${args.size} arguments, but ${desiredArgsTypes.size} was expected" +
                    if (requiredArgumentsCount < desiredArgsTypes.size) " and at least $requiredArgumentsCount is required" else "",
                null,
            )
        }
        return Array(desiredArgsTypes.size) { index ->
            val type = desiredArgsTypes[index]
            try {
                type.convert(args.getOrNull(index), appContext)
            } catch (e: CodedException) {
                throw CodedException(
                    e.code,
                    "The ${ordinal(index + 1)} argument cannot be cast to type ${type.kType} " +
                        "(received ${args.getOrNull(index)?.javaClass?.simpleName ?: "null"})\n→ Caused by: ${e.message}",
                    e,
                )
            }
        }
    }

    abstract suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any?

    private fun ordinal(number: Int): String = "$number" + when {
        number % 100 in 11..13 -> "th"
        number % 10 == 1 -> "st"
        number % 10 == 2 -> "nd"
        number % 10 == 3 -> "rd"
        else -> "th"
    }
}
