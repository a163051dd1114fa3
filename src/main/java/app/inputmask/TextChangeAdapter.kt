package app.inputmask

import android.text.TextWatcher

/**
 * A base class for TextWatchers that only care about when the text changes.
 */
abstract class TextChangeAdapter : TextWatcher {
    open fun onTextChange() {

    }

    /**
     * Both the before and during callbacks call onTextChange, so one edit calls it twice.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        onTextChange()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onTextChange()
    }
}
