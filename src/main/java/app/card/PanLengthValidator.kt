package app.card

/**
 * Validates whether a PAN's length matches the expected digit count for its issuer.
 *
 * Each credit card company has an expected set of PAN lengths (see
 * `IssuerData.panLengths`). This validator looks up the issuer from the input
 * and checks if its length is one of the allowed values.
 */
object PanLengthValidator : CardValidator {
    override fun isValid(pan: String): Boolean {
        // A PAN with no matching issuer fails whatever its length.
        val issuer = IssuerLookup.findIssuer(pan) ?: return false
        // The length must be one the issuer allows
        return issuer.panLengths.contains(pan.length)
    }
}
