/*
 * Reformats an EditText's contents after each edit: the text is passed through stripNonDigits,
 * splitIntoGroups and joinGroups and written back over the whole Editable. The cursor is then
 * placed by cursorAfterFormat, working from its offset before the edit, and the callback receives
 * the result. The updating flag in runGuarded makes the nested afterTextChanged call, fired by the
 * replace, return at once.
 */
package app.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * A [TextWatcher] that formats card entry as the user types.
 *
 * The callback returns the changed text.
 */

class CardFormatWatcher(
    private val editText: EditText
) : TextWatcher {
    private var updating = false
    private var callback: ((String) -> Unit)? = null

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable) =
        runGuarded {
            // Captured before the replace, which can move the selection.
            val cursorEnd = editText.selectionEnd

            val current = editable.toString()
            val newText = current
                .stripNonDigits()
                .splitIntoGroups()
                .joinGroups()

            editable.replace(0, current.length, newText)
            val newPos = cursorAfterFormat(cursorEnd, current, newText)
            editText.setSelection(newPos)
            callback?.invoke(newText)
        }

    fun setCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    fun runGuarded(block: () -> Unit) {
        if (updating) return
        updating = true
        try {
            block()
        } finally {
            // Reset in finally, so a throw inside block does not leave every later edit ignored.
            updating = false
        }
    }
}
