/*
 * Hooks each input-mask watcher to a bare EditText and feeds it text either all at once through
 * setText or one character at a time at the cursor. It then checks the rewritten text, where the
 * cursor ends up, and what the callback reported. The card watcher groups digits in fours and
 * drops other characters, the expiry watcher adds a slash after the month, and the code-length
 * watcher reports complete and empty flags.
 */
package app.inputmask

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputMaskWatchersTest {
    private val editText = EditText(RuntimeEnvironment.getApplication())

    /** Types each character at the cursor, as a keyboard would. */
    private fun type(text: String) {
        // Each insert fires the watcher, which may rewrite the text and move the cursor before the
        // next character goes in. When there is no selection, selectionEnd is -1, and it is
        // clamped so the text goes in at the start.
        text.forEach { editText.text.insert(editText.selectionEnd.coerceAtLeast(0), it.toString()) }
    }

    @Test
    fun cardNumberIsGroupedInFoursAsItIsTyped() {
        val reported = mutableListOf<String>()
        editText.addTextChangedListener(CardFormatWatcher(editText).apply { setCallback { reported += it } })

        type("4242424242424242")

        assertEquals("4242 4242 4242 4242", editText.text.toString())
        // 19 is the 16 digits plus the three separating spaces.
        assertEquals(19, editText.selectionEnd)
        // The callback sees the formatted text after every keystroke. The space appears only when
        // the fifth digit arrives ("4242 4"), never as a trailing space after the fourth.
        assertEquals(listOf("4", "42", "424", "4242", "4242 4"), reported.take(5))
        assertEquals("4242 4242 4242 4242", reported.last())
    }

    @Test
    fun cardNumberDropsNonDigitsAndKeepsTheCursorAfterTheSameDigit() {
        editText.addTextChangedListener(CardFormatWatcher(editText))

        // The hyphen is dropped and the digits are regrouped, leaving a short last group.
        editText.setText("4242-4242 42")
        assertEquals("4242 4242 42", editText.text.toString())

        editText.setSelection(2)
        type("1")
        // Inserting 1 after "42" shifts every later digit one place ("421424242" plus "42"
        // regrouped). The cursor stays right after the inserted digit.
        assertEquals("4214 2424 242", editText.text.toString())
        assertEquals(3, editText.selectionEnd)

        editText.setSelection(3)
        type("9")
        // The 9 lands between "421" and "4", which fills the last group to four digits. The cursor
        // at 4 sits just before the new space.
        assertEquals("4219 4242 4242", editText.text.toString())
        assertEquals(4, editText.selectionEnd)
    }

    @Test
    fun expiryGetsASlashAfterTheMonth() {
        val reported = mutableListOf<String>()
        editText.addTextChangedListener(ExpiryDateWatcher(editText).apply { setCallback { reported += it } })

        type("1225")

        assertEquals("12/25", editText.text.toString())
        assertEquals(5, editText.selectionEnd)
        // The slash first appears together with the third digit ("12/2"). It is never reported on
        // its own.
        assertEquals(listOf("1", "12", "12/2", "12/25"), reported)
    }

    @Test
    fun expiryWithASlashAlreadyOrTooShortIsLeftAlone() {
        editText.addTextChangedListener(ExpiryDateWatcher(editText))

        editText.setText("12103")
        // The slash goes after the first two characters and nothing is cut off, so a
        // five-character input keeps three characters after it.
        assertEquals("12/103", editText.text.toString())

        editText.setText("1/25")
        // Text that already has a slash is left alone, and two characters alone get no slash.
        assertEquals("1/25", editText.text.toString())
        editText.setText("12")
        assertEquals("12", editText.text.toString())

        editText.setText("13")
        editText.setSelection(1)
        type("2")
        // "13" becomes "123" once 2 is typed at index 1, and then "12/3". The cursor stays after
        // the typed 2, before the slash.
        assertEquals("12/3" to 2, editText.text.toString() to editText.selectionEnd)
    }

    @Test
    fun aFailingCallbackDoesNotStopTheFormatting() {
        // The callback throws when it sees "42", and runCatching swallows that throw. The later
        // typing still formats all five digits, which shows that the failure did not undo the text
        // or detach the watcher.
        editText.addTextChangedListener(CardFormatWatcher(editText).apply { setCallback { if (it == "42") error("callback failed") } })

        runCatching { type("42") }
        type("424")

        assertEquals("4242 4", editText.text.toString())
    }

    @Test
    fun codeLengthReportsCompleteAtFourAndEmptyAtZero() {
        val reported = mutableListOf<Pair<Boolean, Boolean>>()
        // Each report pairs the complete flag with the empty flag.
        editText.addTextChangedListener(CodeLengthWatcher().apply { setCallback { complete, empty -> reported += complete to empty } })

        type("12345")
        editText.text.clear()

        // Typing "12345" gives five reports, and only the fourth (length 4) is complete; at length
        // 5 it is not complete again. Clearing the field adds one last report that is empty and
        // not complete.
        assertEquals(
            listOf(false to false, false to false, false to false, true to false, false to false, false to true),
            reported,
        )
    }
}
