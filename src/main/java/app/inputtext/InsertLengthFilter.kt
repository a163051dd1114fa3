package app.inputtext

import android.text.InputFilter
import android.text.Spanned

/**
 * InsertLengthFilter allows choosing a different limit while several characters are inserted at once
 */
class InsertLengthFilter(
  val maxLength: Int,
  val maxLengthDuringBulkInsert: Int,
) : InputFilter {
  override fun filter(
    source: CharSequence,
    start: Int,
    end: Int,
    dest: Spanned,
    dstart: Int,
    dend: Int,
  ): CharSequence? {
    val sourceLength = end - start
    // If inserting a single character, we use maxLength (from maxLength prop)
    // If inserting many character at once, we use maxLengthDuringBulkInsert
    val allowedLength = (if (sourceLength == 1) maxLength else maxLengthDuringBulkInsert) - (dest.length - (dend - dstart))

    // A non-positive room rejects the whole insertion; null keeps the source unchanged.
    if (allowedLength <= 0) {
      return ""
    } else if (allowedLength >= sourceLength) {
      return null
    }

    // E.g. limit 5, dest "abc", nothing replaced, inserting "xyz": room is 2, so only "xy" is
    // kept.
    val actualEnd = start + allowedLength

    // Never cut a surrogate pair in half
    return if (Character.isHighSurrogate(source[actualEnd - 1])) {
      // If the only character left is a lone high surrogate, nothing is inserted.
      if (actualEnd - 1 == start) {
        ""
      } else {
        source.subSequence(start, actualEnd - 1)
      }
    } else {
      source.subSequence(start, actualEnd)
    }
  }
}
