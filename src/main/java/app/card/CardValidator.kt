package app.card

/**
 * A single credit card validation criterion.
 *
 * Implementations check one aspect of a PAN (e.g. Luhn checksum, length). They can be combined
 * with the [and] combinator into a [CompositeValidator].
 *
 * ### Example
 *
 * ```kotlin
 * panValidator = LuhnValidator and PanLengthValidator
 * ```
 */
interface CardValidator {
    /** Returns `true` if [pan] satisfies this validation criterion. */
    fun isValid(pan: String): Boolean

    /** Combine this validator with [other]; all must pass for validity. */
    infix fun and(other: CardValidator): CardValidator = CompositeValidator(this, other)
}
