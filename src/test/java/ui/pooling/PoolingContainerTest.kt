/*
 * Checks the pooling-container helpers on Views. releaseViewTree calls onRelease on every
 * PoolingContainerListener of a view and of its descendants, parent before child, and leaves the
 * listeners registered for the next release. isPoolingContainer reads the tag under
 * R.id.is_pooling_container_tag, and hasPoolingContainerParent looks for it on the ancestors. Each
 * listener appends its name to released, so the tests can check both order and count.
 */
package ui.pooling

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import com.main.mirobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PoolingContainerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val released = mutableListOf<String>()

    private fun listener(name: String) = object : PoolingContainerListener {
        override fun onRelease() {
            released += name
        }
    }

    @Test
    fun releaseNotifiesTheViewTreeAndKeepsListeners() {
        val parent = FrameLayout(context)
        val child = View(context)
        parent.addView(child)
        parent.addPoolingContainerListener(listener("parent"))
        child.addPoolingContainerListener(listener("child"))

        (parent as View).releaseViewTree()
        assertEquals(listOf("parent", "child"), released)

        released.clear()
        // The ViewGroup overload notifies the group's own listeners too.
        parent.releaseViewTree()
        assertEquals(listOf("parent", "child"), released)
    }

    @Test
    fun listenersRunNewestFirstAndMayRemoveThemselves() {
        val view = View(context)
        val selfRemoving = object : PoolingContainerListener {
            override fun onRelease() {
                released += "self"
                // A listener removing itself during a release does not stop the ones after it from
                // running.
                view.removePoolingContainerListener(this)
            }
        }
        view.addPoolingContainerListener(listener("first"))
        view.addPoolingContainerListener(listener("second"))
        view.addPoolingContainerListener(selfRemoving)

        view.releaseViewTree()
        view.releaseViewTree()

        // Listeners run newest first: self, second, first. The second release no longer includes
        // self.
        assertEquals(listOf("self", "second", "first", "second", "first"), released)
    }

    @Test
    fun poolingContainerFlagIsFoundOnAncestors() {
        val container = FrameLayout(context)
        val middle = FrameLayout(context)
        val leaf = View(context)
        container.addView(middle)
        middle.addView(leaf)

        assertFalse(leaf.hasPoolingContainerParent())
        container.setPoolingContainer(true)
        assertTrue(container.isPoolingContainer())
        assertTrue(leaf.hasPoolingContainerParent())
        // The search starts at the parent, so a container is not its own pooling parent.
        assertFalse(container.hasPoolingContainerParent())

        // A tag of another type under the key does not count.
        container.setTag(R.id.is_pooling_container_tag, "yes")
        assertFalse(container.isPoolingContainer())
    }
}
