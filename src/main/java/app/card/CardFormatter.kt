/*
 * Turns a raw PAN into a spaced card number by choosing a PanGrouping from the detected brand and
 * the PAN's length. format passes the PAN to IssuerLookup.checkPan, asks IssuerLookup.brandOf for
 * the brand, then looks for a grouping in formatCache, then in the brand's issuerFormats entry,
 * then in the length-only defaultFormats. The chosen PanGrouping inserts the spaces, and a PAN
 * whose length no table covers comes back unchanged.
 */
package app.card

/** Formats a raw PAN string into a human-readable card number with spaces between groups. */
object CardFormatter {
    // Group sizes per issuer and PAN length.
    private val issuerFormats: Map<CardBrand, Map<Int, PanGrouping>> =
        mapOf(
            CardBrand.AmericanExpress to mapOf(15 to PanGrouping(4, 6, 5)),
            CardBrand.MasterCard to
                mapOf(
                    12 to PanGrouping(4, 4, 4),
                    13 to PanGrouping(4, 4, 5),
                    14 to PanGrouping(4, 6, 4),
                    15 to PanGrouping(4, 6, 5),
                    16 to PanGrouping(4, 4, 4, 4),
                    17 to PanGrouping(4, 4, 4, 5),
                    18 to PanGrouping(4, 4, 4, 6),
                    19 to PanGrouping(4, 4, 4, 4, 3),
                ),
            CardBrand.UnionPay to
                mapOf(
                    16 to PanGrouping(4, 4, 4, 4),
                    17 to PanGrouping(4, 4, 4, 5),
                    18 to PanGrouping(4, 4, 4, 6),
                    19 to PanGrouping(6, 13),
                ),
            CardBrand.Visa to mapOf(16 to PanGrouping(4, 4, 4, 4)),
            CardBrand.DinersClub to
                mapOf(
                    14 to PanGrouping(4, 6, 4),
                    15 to PanGrouping(4, 6, 5),
                    16 to PanGrouping(4, 4, 4, 4),
                    17 to PanGrouping(4, 4, 4, 5),
                    18 to PanGrouping(4, 4, 4, 6),
                    19 to PanGrouping(4, 4, 4, 4, 3),
                ),
            // Discover: length 16 → 4×4; 17 → 4×4+1; 18 → 4×4+2; 19 → 4×4+3
            CardBrand.Discover to
                mapOf(
                    16 to PanGrouping(4, 4, 4, 4),
                    17 to PanGrouping(4, 4, 4, 4, 1),
                    18 to PanGrouping(4, 4, 4, 4, 2),
                    19 to PanGrouping(4, 4, 4, 4, 3),
                ),
        )

    // Fallback by PAN length when the issuer has no entry.
    private val defaultFormats: Map<Int, PanGrouping> =
        mapOf(
            12 to PanGrouping(4, 4, 4),
            13 to PanGrouping(4, 4, 5),
            14 to PanGrouping(4, 6, 4),
            15 to PanGrouping(4, 6, 5),
            16 to PanGrouping(4, 4, 4, 4),
            17 to PanGrouping(4, 4, 4, 5),
            18 to PanGrouping(4, 4, 4, 6),
            19 to PanGrouping(4, 4, 4, 4, 3),
        )

    // Checked before the issuer formats; starts empty.
    private val formatCache: Map<CardBrand, Map<Int, PanGrouping>> = mutableMapOf()

    /**
     * For a 19-digit Visa PAN, issuerFormats holds only length 16 for Visa, so defaultFormats
     * supplies groups 4,4,4,4,3 and the result has five space-separated blocks.
     */
    fun format(pan: String): String {
        IssuerLookup.checkPan(pan)
        val brand = IssuerLookup.brandOf(pan)
        // The first non-null lookup wins, so a brand entry overrides the default for the same
        // length: UnionPay at 19 digits gives groups 6 and 13 instead of 4,4,4,4,3.
        val grouping =
            formatCache[brand]?.get(pan.length)
                ?: (issuerFormats[brand]?.get(pan.length) ?: defaultFormats[pan.length])
        // A length with no entry in any table, such as 11 digits, yields null here, so the PAN is
        // returned without spaces.
        return grouping?.format(pan) ?: pan
    }
}
