/*
 * Maps a card number to an issuer entry by matching its prefix against ordered ranges; brandOf
 * reduces that match to a brand. findIssuer does not call checkPan; a prefix with non-digits fails
 * toIntOrNull and matches nothing.
 */
package app.card

/**
 * Finds the issuer of a card number from its leading digits (its IIN).
 *
 * Each [IssuerData.iinRange] is compared with as many leading digits of the PAN as its bounds
 * have, and the first entry that matches wins, so narrower ranges come before the wider ones
 * that contain them (Discover's 622126..622925 before UnionPay's 62).
 */
object IssuerLookup {
    /**
     * Combines the Luhn and length checks; every entry except UnionPay uses it.
     */
    private val luhnAndLength = LuhnValidator and PanLengthValidator

    /**
     * The list is scanned top to bottom. For example, 6221260000000000 reads six digits, 622126,
     * and hits the Discover range before UnionPay's 62 is tried. A number starting 6299 misses
     * 622126..622925 (622999), 644..649 (629) and 65 (62), then falls to UnionPay.
     */
    private val issuers: List<IssuerData> =
        listOf(
            IssuerData(34..34, CardBrand.AmericanExpress, listOf(15), listOf(4), luhnAndLength),
            IssuerData(37..37, CardBrand.AmericanExpress, listOf(15), listOf(4), luhnAndLength),
            IssuerData(300..305, CardBrand.DinersClub, (14..19).toList(), listOf(3), luhnAndLength),
            IssuerData(36..36, CardBrand.DinersClub, (14..19).toList(), listOf(3), luhnAndLength),
            IssuerData(38..39, CardBrand.DinersClub, (14..19).toList(), listOf(3), luhnAndLength),
            IssuerData(3528..3589, CardBrand.JCB, (16..19).toList(), listOf(3), luhnAndLength),
            IssuerData(6011..6011, CardBrand.Discover, (16..19).toList(), listOf(3), luhnAndLength),
            IssuerData(622126..622925, CardBrand.Discover, (16..19).toList(), listOf(3), luhnAndLength),
            IssuerData(644..649, CardBrand.Discover, (16..19).toList(), listOf(3), luhnAndLength),
            IssuerData(65..65, CardBrand.Discover, (16..19).toList(), listOf(3), luhnAndLength),
            // UnionPay numbers need not pass the Luhn check.
            IssuerData(62..62, CardBrand.UnionPay, (16..19).toList(), listOf(3), PanLengthValidator),
            IssuerData(51..55, CardBrand.MasterCard, listOf(16), listOf(3), luhnAndLength),
            IssuerData(2221..2720, CardBrand.MasterCard, listOf(16), listOf(3), luhnAndLength),
            IssuerData(4..4, CardBrand.Visa, listOf(13, 16, 19), listOf(3), luhnAndLength),
        )

    /** Rejects a PAN that holds anything but digits. */
    fun checkPan(pan: String) {
        // Throws IllegalArgumentException on any character outside ASCII 0-9. An empty string
        // passes, since all holds when there are no characters.
        require(pan.all { it in '0'..'9' }) { "A PAN holds only digits" }
    }

    /** The issuer whose IIN range holds the leading digits of [pan], or null when none does. */
    fun findIssuer(pan: String): IssuerData? =
        issuers.firstOrNull { issuer ->
            val digits = issuer.iinRange.first.toString().length
            // The prefix length comes from the range's first bound only, so both bounds of a range
            // must have the same number of digits. A number shorter than that prefix never
            // matches: "3" is too short for 34 and matches nothing, while "37" reads 37 and yields
            // AmericanExpress.
            pan.length >= digits && pan.take(digits).toIntOrNull()?.let { it in issuer.iinRange } == true
        }

    /** The brand of [pan]; [CardBrand.Unknown] when no issuer matches. */
    fun brandOf(pan: String): CardBrand = findIssuer(pan)?.issuer ?: CardBrand.Unknown
}
