package modulecall

internal sealed class Either : ValueSupplier {
    /**
     * Returns the held value whichever side holds it; null is allowed.
     */
    override fun get(): Any? = when (this) {
        is First -> value
        is Second -> value
    }

    data class First(val value: Any?) : Either()

    data class Second(val value: Any?) : Either()

    internal companion object EitherFactory {
        fun left(value: Any?): Either = First(value)
        fun right(value: Any?): Either = Second(value)
    }
}
