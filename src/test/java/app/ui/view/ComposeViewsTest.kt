/*
 * Checks setComposeContent on an AbstractComposeView. The first call adds an AndroidComposeView
 * host as a child and runs the content. Later calls reuse that host and its composition, which is
 * kept under R.id.wrapped_composition_tag, and take the new parent's effect coroutine context.
 * With DebugInspection enabled the host also gets a mutable set under
 * R.id.inspection_slot_table_set, and a child that was already present stays ahead of the host.
 */
package app.ui.view

import android.app.Application
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import app.ui.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A minimal CompositionContext that supplies only an effect coroutine context, named so the
     * test can tell which parent the host last received.
     */
    private class Parent(private val context: CoroutineContext) : CompositionContext() {
        override val effectCoroutineContext = context
    }

    /**
     * DebugInspection is global; switching it off after each test keeps the null-tag check in the
     * first test independent of test order.
     */
    @After
    fun inspectionOff() = DebugInspection.setEnabled(false)

    @Test
    fun composesIntoOneReusedHostView() {
        val view = object : AbstractComposeView(context) {}
        val ran = mutableListOf<String>()

        val composition = view.setComposeContent(Parent(CoroutineName("first"))) { ran += "first" }
        val host = view.getChildAt(0) as AndroidComposeView
        val again = view.setComposeContent(Parent(CoroutineName("second"))) { ran += "second" }

        assertEquals(listOf("first", "second"), ran)
        assertEquals(1, view.childCount)
        assertSame(host, view.getChildAt(0))
        assertSame(composition, again)
        assertSame(composition, host.getTag(R.id.wrapped_composition_tag))
        // The host's coroutine context follows the second parent, though the composition object is
        // the same one.
        assertEquals(CoroutineName("second"), host.coroutineContext)
        assertNull(host.getTag(R.id.inspection_slot_table_set))
    }

    @Test
    fun inspectionKeepsASlotTableSetAndAForeignChildIsKept() {
        DebugInspection.setEnabled(true)
        val view = object : AbstractComposeView(context) {}
        val other = android.view.View(context)
        view.addView(other)

        view.setComposeContent(Parent(CoroutineName("main"))) {}

        assertEquals(2, view.childCount)
        assertSame(other, view.getChildAt(0))
        val host = view.getChildAt(1) as AndroidComposeView
        assertTrue(host.getTag(R.id.inspection_slot_table_set) is MutableSet<*>)
    }
}
