/*
 * Checks that the lifecycle-owner local, when the UI module's own local is absent, is created once
 * and then reused, and that its default factory throws rather than supplying an owner.
 */
package compose.locals

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class LifecycleCompositionLocalsTest {

    @Test
    fun withoutTheUiModuleLocalAFallbackLocalDemandsAnOwner() {
        val local = LifecycleCompositionLocals.getLocalLifecycleOwner()

        assertSame(local, LifecycleCompositionLocals.getLocalLifecycleOwner())
        val error = assertThrows(IllegalStateException::class.java) { local.defaultFactory() }
        assertEquals("CompositionLocal LocalLifecycleOwner not present", error.message)
    }
}
