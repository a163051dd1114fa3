package app.inputmask

import android.text.Editable
import android.text.TextWatcher

//Reports whether an edittext used to input a 4-character code is complete or empty.
internal class CodeLengthWatcher : TextWatcher {
    private var callback: ((Boolean, Boolean) -> Unit)? = null

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val len = editable.toString().length
        // The first flag is true only at exactly 4 characters, the second only when empty. Both
        // are reported on every edit.
        callback?.invoke(len == 4, len == 0)
    }

    fun setCallback(callback: ((Boolean, Boolean) -> Unit)) {
        this.callback = callback
    }
}
