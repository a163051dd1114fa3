/*
 * Replaces the length-limiting filters of an edit text with one given filter and keeps the other
 * filters in order; a null filter removes them.
 */
package app.inputtext

import android.text.InputFilter
import com.facebook.react.views.textinput.ReactEditText

fun replaceLengthFilters(filters: Array<InputFilter>, filter: InputFilter?): Array<InputFilter> {
  if (filter == null) {
    return filters.filter { !it.isLengthFilter() }.toTypedArray()
  }

  val newFilter = ArrayList<InputFilter>(filters.size)
  filters.forEach {
    val current = if (it.isLengthFilter()) {
      filter
    } else {
      it
    }
    newFilter.add(current)
  }
  val array = newFilter.toTypedArray()
  // If there was no length filter to replace, the new filter is appended at the end.
  return if (array.contains(filter)) array else array + filter
}

fun InputFilter.isLengthFilter() = this is InputFilter.LengthFilter || this is InsertLengthFilter

fun ReactEditText.applyFilter(filter: InputFilter?) {
  filters = replaceLengthFilters(filters, filter)
}
