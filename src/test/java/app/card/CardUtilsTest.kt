/*
 * Checks expiry handling for cards: building and cleaning expiry text and deciding whether a day,
 * month and year are still current. Expiry is judged against the real current Calendar. The date
 * tests therefore build their inputs with fields and shifted, so they hold on any day the tests
 * run.
 */
package app.card

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class CardUtilsTest {
    /**
     * Returns day, month and year as strings, adding one to the month because Calendar.MONTH
     * counts from 0.
     */
    private fun fields(calendar: Calendar) = Triple(
        calendar.get(Calendar.DAY_OF_MONTH).toString(),
        (calendar.get(Calendar.MONTH) + 1).toString(),
        calendar.get(Calendar.YEAR).toString(),
    )

    /**
     * Calendar.add rolls larger fields over; for example, one month back from January gives
     * December of the previous year.
     */
    private fun shifted(field: Int, amount: Int) = Calendar.getInstance().apply { add(field, amount) }

    @Test
    fun formatsAndCleansExpiryInput() {
        // With no day, only month and year appear; month 3 is padded to 03 and year 2025 becomes
        // 25.
        assertEquals("03/25", formatExpiry(null, "3", "2025"))
        // Day 7 becomes 07, a three-digit month shows as 12, and year 5 is padded to 05.
        assertEquals("07/12/05", formatExpiry("7", "123", "5"))
        assertEquals("1225", digitsOnly("12/25 "))
        // A null input gives an empty string.
        assertEquals("", digitsOnly(null))
    }

    @Test
    fun monthTextMustBeANumberFromOneToTwelve() {
        assertTrue(isValidMonthString("12"))
        assertFalse(isValidMonthString("13"))
        assertFalse(isValidMonthString("0"))
        // A leading space makes the text invalid, even though 3 is in range.
        assertFalse(isValidMonthString(" 3"))
    }

    @Test
    fun cardIsValidThroughItsExpiryMonth() {
        val (_, month, year) = fields(Calendar.getInstance())
        assertTrue(isNotExpired(null, month, year))
        // A two-digit year is read the same as its four-digit form.
        assertTrue(isNotExpired(null, month, year.takeLast(2)))
        val (_, nextYearMonth, nextYear) = fields(shifted(Calendar.YEAR, 1))
        assertTrue(isNotExpired(null, nextYearMonth, nextYear.takeLast(2)))
        val (_, lastMonth, lastMonthYear) = fields(shifted(Calendar.MONTH, -1))
        assertFalse(isNotExpired(null, lastMonth, lastMonthYear))
        val (_, lastYearMonth, lastYear) = fields(shifted(Calendar.YEAR, -1))
        assertFalse(isNotExpired(null, lastYearMonth, lastYear))
        // A year a century ahead is refused rather than treated as valid.
        assertFalse(isNotExpired(null, month, (year.toInt() + 100).toString()))
    }

    @Test
    fun aDayFieldEndsValidityOnThatDay() {
        val (day, month, year) = fields(Calendar.getInstance())
        // With a day given, the card is valid on that day itself but not the day before.
        assertTrue(isNotExpired(day, month, year))
        val (yesterday, yesterdayMonth, yesterdayYear) = fields(shifted(Calendar.DAY_OF_MONTH, -1))
        assertFalse(isNotExpired(yesterday, yesterdayMonth, yesterdayYear))
        val (_, _, nextYear) = fields(shifted(Calendar.YEAR, 1))
        // A day the month does not have, and a month that does not exist, are refused.
        assertFalse(isNotExpired("31", "4", nextYear))
        assertFalse(isNotExpired(null, "13", nextYear))
    }
}
