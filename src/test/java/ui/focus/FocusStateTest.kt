/*
 * Checks that FocusState.runOnFocusState calls only the callback that matches its focus flag, and
 * that withFocus returns a state with that flag changed.
 */
package ui.focus

import org.junit.Assert.assertEquals
import org.junit.Test

class FocusStateTest {

    @Test
    fun runsOnlyTheCallbackForTheCurrentState() {
        val calls = mutableListOf<String>()
        val focused = FocusState.unfocused().withFocus(true)

        focused.runOnFocusState(onFocused = { calls += "focused" }, onBlurred = { calls += "blurred" })
        focused.withFocus(false).runOnFocusState(onFocused = { calls += "focused" }, onBlurred = { calls += "blurred" })
        // The blurred branch has no callback here, so nothing runs.
        FocusState.unfocused().runOnFocusState(onFocused = { calls += "focused" })

        // Two of the three calls ran a callback, so two entries are recorded.
        assertEquals(listOf("focused", "blurred"), calls)
    }
}
