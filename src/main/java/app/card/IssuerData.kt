package app.card

/**
 * Card metadata by issuer.
 */
data class IssuerData(
    /**
     * Digit range from the start of a PAN that qualifies it as this company.
     *
     * This is used by functions like [IssuerLookup.findIssuer] to map a card number back to a
     * specific [IssuerData] variant.
     */
    val iinRange: IntRange,

    /** Card issuer name */
    val issuer: CardBrand,

    /**
     * The lengths for the card numbers associated with this company
     */
    val panLengths: List<Int>,

    /** The lengths of valid CVCs */
    val cvcLengths: List<Int>,

    /**
     * Validator that enforces PAN rules for this issuer.
     */
    val panValidator: CardValidator,
)
