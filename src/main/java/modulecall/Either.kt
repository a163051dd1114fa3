package modulecall

import com.mirobex.reactnative.shared.IModuleError

/**
 * A module function's result: a value or a module error. The modules disagree on which side holds
 * the error, so a held [IModuleError] is the failure on either side. The type arguments only tell
 * the reader what the module returns (`Either<Error, Value>` or `Either<Value, Error>`).
 */
sealed class Either<out A, out B> : ValueSupplier {
    /**
     * Returns the held value whichever side holds it; null is allowed. A module error throws its
     * coded exception instead, so the JavaScript call rejects with the code the module chose.
     */
    override fun get(): Any? = when (this) {
        is First -> value
        is Second -> value
    }.also { if (it is IModuleError) throw it.toCodedException() }

    data class First(val value: Any?) : Either<Nothing, Nothing>()

    data class Second(val value: Any?) : Either<Nothing, Nothing>()

    companion object EitherFactory {
        fun <A, B> left(value: Any?): Either<A, B> = First(value)
        fun <A, B> right(value: Any?): Either<A, B> = Second(value)
        fun <A, B> success(value: Any?): Either<A, B> = right(value)
        fun <A, B> failure(error: IModuleError): Either<A, B> = left(error)
        fun <A, B> error(error: IModuleError): Either<A, B> = failure(error)
    }
}
