/*
 * Checks CardFormatter.format, which splits a digit string into space-separated groups. The
 * grouping comes from the detected brand first and from the length table otherwise. For example,
 * 16 digits starting 4 give 4-4-4-4, and 15 digits starting 37 give 4-6-5.
 */
package app.card

import org.junit.Assert.assertEquals
import org.junit.Test

class CardFormatterTest {
    @Test
    fun formatsCardNumbersIntoTheirIssuersGroups() {
        assertEquals("4242 4242 4242 4242", CardFormatter.format("4242424242424242"))
        assertEquals("3782 822463 10005", CardFormatter.format("378282246310005"))
    }

    @Test
    fun groupingFollowsTheDetectedBrandThenTheLength() {
        // 19 digits: UnionPay 6-13, MasterCard and unknown issuers 4-4-4-4-3.
        assertEquals("623456 7890123456789", CardFormatter.format("6234567890123456789"))
        assertEquals("5555 5555 5555 5555 444", CardFormatter.format("5555555555555555444"))
        // 17 digits: Discover 4-4-4-4-1, an unknown issuer the length table's 4-4-4-5.
        assertEquals("6011 0000 0000 0000 0", CardFormatter.format("60110000000000000"))
        assertEquals("9011 0000 0000 00000", CardFormatter.format("90110000000000000"))
        // A 13-digit Visa has no entry of its own and takes 4-4-5.
        assertEquals("4222 2222 22222", CardFormatter.format("4222222222222"))
    }

    @Test
    fun lengthsInNoTableStayUnchangedAndNonDigitsAreRefused() {
        // An 11-digit length appears in no table and is returned as given. Spaces count as
        // non-digits, so formatted input throws IllegalArgumentException.
        assertEquals("42424242424", CardFormatter.format("42424242424"))
        assertEquals(
            IllegalArgumentException::class.java,
            runCatching { CardFormatter.format("4242 4242 4242 4242") }.exceptionOrNull()?.javaClass,
        )
    }
}
