package app.card

/**
 * Composes two [CardValidator]s by requiring both to pass.
 *
 * Created via the [and] infix function:
 * ```kotlin
 * LuhnValidator and PanLengthValidator
 * ```
 */
class CompositeValidator(private val validator1: CardValidator, private val validator2: CardValidator) :
    CardValidator {
    /**
     * `&&` short-circuits, so validator2 runs only when validator1 passes.
     */
    override fun isValid(pan: String): Boolean = validator1.isValid(pan) && validator2.isValid(pan)
}
