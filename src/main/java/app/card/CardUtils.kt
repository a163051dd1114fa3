package app.card

import java.util.Calendar

/** Keeps only the digit characters of [input]; a null input gives an empty string. */
fun digitsOnly(input: String?): String =
    input?.filter { it.isDigit() } ?: ""

/** Formats an expiry as `MM/YY`, preceded by the padded [day] field and a slash when it is given. */
fun formatExpiry(day: String?, month: String, year: String): String {
    // Month "3" becomes "03" and "123" becomes "12"; year "2025" becomes "25".
    val monthPart = padMonth(month)
    val yearPart = padYear(year)
    // A day "7" adds "07/", giving "07/03/25"; a null day adds nothing.
    val dayPart = day?.let { padDay(it) + "/" } ?: ""
    return "$dayPart$monthPart/$yearPart"
}

/** Pads an optional field to at least 2 characters and keeps the first two. */
private fun padDay(day: String?): String? =
    day?.padStart(2, padChar = '0')?.take(2)

/** Pads a month string to at least 2 digits and truncates to 2. */
private fun padMonth(month: String): String = month.padStart(2, padChar = '0').take(2)

/** Normalises a year to a 2-digit YY string (truncate or left-pad). */
private fun padYear(year: String): String = year.padStart(2, padChar = '0').takeLast(2)

/** Checks if a month value falls within [1, 12]. */
fun isValidMonth(month: Int): Boolean = month in 1..12
/**
 * Non-numeric text, including text with spaces, gives false instead of throwing.
 */
fun isValidMonthString(month: String): Boolean =
    month.toIntOrNull()?.let { isValidMonth(it) } ?: false

/**
 * Leading two digits of the current year, e.g. 2025 gives "20".
 */
private fun twoDigitYear(calendar: Calendar): String = currentYear(calendar).toString().take(2)
private fun currentYear(calendar: Calendar): Int = calendar.get(Calendar.YEAR)

/**
 * Parses a year field into a 4-digit year int. Four or more digits keep the last four; shorter
 * input is padded to 2 digits and prefixed with the first two digits of the current year.
 * Returns 0 when the result can't be parsed.
 */
private fun parseYear(year: String?, calendar: Calendar): Int {
    // Non-digit characters are dropped first, and null gives an empty string, which later pads to
    // "00".
    val digits = digitsOnly(year)
    val result =
        when {
            // 4+ digit year field (e.g. "2025"): take last 4 digits
            digits.length == 4 -> digits.toIntOrNull()
            digits.length > 4 -> digits.takeLast(4).toIntOrNull()
            // century of the current year + YY
            else ->
                buildString {
                    append(twoDigitYear(calendar))
                    // Three digits keep only the last two: "123" gives "23", so 2023 when the
                    // current year is 2025.
                    append(digits.padStart(2, padChar = '0').takeLast(2))
                }
                    .toIntOrNull()
        }
    return result ?: 0
}

/** Returns true if the day-of-month is a valid calendar day for the given month/year. */
private fun isValidDay(day: Int, month: Int, year: Int): Boolean {
    val cal = Calendar.getInstance()
    // Calendar months are 0-based. The day is set to 1 so the maximum is taken for this month and
    // year, e.g. 29 for February 2024.
    cal.set(year, month - 1, 1)
    return day in 1..cal.getActualMaximum(Calendar.DAY_OF_MONTH)
}

/**
 * Checks if a credit card is not expired and uses its expiration info to check if its valid.
 */
fun isNotExpired(day: String?, month: String, year: String): Boolean {
    // One snapshot supplies the current year, month and day, so they agree with each other.
    val calendar = Calendar.getInstance()
    val expYear = parseYear(year, calendar)
    val currentYear = currentYear(calendar)
    val currentMonth = calendar.get(Calendar.MONTH) + 1 // 0-indexed
    // Non-numeric month text gives 0, which the next check rejects.
    val expMonth = padMonth(month).toIntOrNull() ?: 0
    if (!isValidMonth(expMonth)) return false

    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
    // Without a day field, 31 keeps the card valid through the end of its expiry month.
    val expDay: Int = day?.toIntOrNull() ?: 31

    // Validate the day field if one was provided
    if (day != null && !isValidDay(expDay, expMonth, expYear)) return false

    // Branches are checked in order: the year decides first, then the month, then the day.
    return when {
        // if the expiration year is in the future
        expYear in (currentYear + 1)..<(currentYear + 100) -> true
        // if the expiration year is in the past, or 100 years or more ahead
        expYear != currentYear -> false

        // equal year: compare month, then day-of-month
        expMonth > currentMonth -> true
        // In the expiry month the card stays valid while its day is on or after today.
        expMonth < currentMonth -> false

        // equal month: CC is valid until day-of-month expires
        expDay >= dayOfMonth -> true

        // else, the CC is expired
        else -> false
    }
}
