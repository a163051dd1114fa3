/*
 * Formats a card number: the digits are kept, cut into groups of four and joined with spaces, and
 * the cursor is moved so it follows the same digit.
 */
package app.inputmask

/** Digits of a card number are shown in groups of this size. */
private const val GROUP_SIZE = 4

/** Keeps only the digits of the text. */
internal fun String.stripNonDigits(): String = filter { it in '0'..'9' }

/** Cuts a digit string into groups of four, the last one possibly shorter. */
internal fun String.splitIntoGroups(): List<String> = chunked(GROUP_SIZE)

/** Joins the groups with one space between each. */
internal fun List<String>.joinGroups(): String = joinToString(" ")

/**
 * Where the cursor goes in [newText] so that it follows the same number of digits it followed
 * at [cursor] in [oldText].
 */
internal fun cursorAfterFormat(cursor: Int, oldText: String, newText: String): Int {
    val digitsBefore = oldText.take(cursor.coerceIn(0, oldText.length)).count { it in '0'..'9' }
    if (digitsBefore == 0) return 0
    var seen = 0
    // E.g. old "41111" with cursor 5 counts 5 digits; in new "4111 1" the fifth digit is at index
    // 5, giving 6. Too few digits leaves the cursor at the end.
    newText.forEachIndexed { index, char ->
        if (char in '0'..'9' && ++seen == digitsBefore) return index + 1
    }
    return newText.length
}
