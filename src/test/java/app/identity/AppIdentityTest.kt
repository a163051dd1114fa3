/*
 * Checks that AppIdentity.instance.timestamp is the Unix time in seconds with exactly three
 * fractional digits, and that it falls between two clock reads taken around it.
 */
package app.identity

import java.math.BigDecimal
import org.junit.Assert.assertTrue
import org.junit.Test

class AppIdentityTest {

    @Test
    fun timestampIsTheCurrentTimeInSecondsWithThreeDigitsOfMilliseconds() {
        // Wait for a moment early in a second, where an unpadded remainder (".45" for 45 ms) would
        // read as a larger fraction.
        while (System.currentTimeMillis() % 1000 !in 10..80) Thread.sleep(1)
        val before = System.currentTimeMillis()
        val stamp = AppIdentity.instance.timestamp
        val after = System.currentTimeMillis()

        assertTrue(stamp, Regex("\\d+\\.\\d{3}").matches(stamp))
        // movePointRight(3) turns "12.045" into 12045 milliseconds. longValueExact throws if any
        // fraction is left over.
        val millis = BigDecimal(stamp).movePointRight(3).longValueExact()
        assertTrue("$before <= $millis <= $after", millis in before..after)
    }
}
