/*
 * Checks a PAN with the Luhn checksum, starting from the last digit and doubling every second
 * digit to its left; a sum divisible by ten passes.
 */
package app.card

/**
 * Validates a card number using the Luhn algorithm (mod 10 / modulo 10).
 */
object LuhnValidator : CardValidator {
    /**
     * Doubling 7 gives 14, which is reduced to 5.
     */
    private fun Int.doubleDigit() = if (this * 2 > 9) this * 2 - 9 else this * 2

    override fun isValid(pan: String): Boolean {
        if (pan.isEmpty()) return false
        var sum = pan.takeLast(1).toInt()
        val parity = pan.length % 2

        (0..<pan.length - 1).forEach { index ->
            sum += when {
                index % 2 == parity -> Character.getNumericValue(pan[index]).doubleDigit()
                else -> Character.getNumericValue(pan[index])
            }
        }
        return sum % 10 == 0
    }
}
