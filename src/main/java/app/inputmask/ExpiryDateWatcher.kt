package app.inputmask

import android.text.Editable
import android.widget.EditText

/**
 * Listens for input of `12103` and fixes formatting to `12/103`.
 *
 * The callback returns the changed text.
 */
internal class ExpiryDateWatcher(private val editText: EditText) : TextChangeAdapter() {
    private var updating = false
    private var callback: ((String) -> Unit)? = null

    override fun afterTextChanged(editable: Editable) {
        // setText below re-enters this method, and this flag makes the nested call return early.
        if (updating) return

        try {
            updating = true

            var text = editable.toString()
            // A slash goes in after the first two characters only once, e.g. "12103" becomes
            // "12/103".
            if (text.length >= 3 && !text.contains('/')) {
                val initialCursorIndex = editText.selectionStart
                val front = text.substring(0, 2)
                val back = text.substring(2)
                text = "$front/$back"
                editText.setText(text)
                // Shifts the cursor one place right when it sat after the inserted slash.
                editText.setSelection(if (initialCursorIndex > 2) initialCursorIndex + 1 else initialCursorIndex)
            }
            callback?.invoke(text)
        } finally {
            // Runs in finally so the flag clears even if the callback throws.
            updating = false
        }
    }

    fun setCallback(callback: ((String) -> Unit)) {
        this.callback = callback
    }
}
