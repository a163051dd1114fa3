/*
 * Checks Either.get. A ModuleError held on the left, on the right, or given through failure or
 * error makes get throw a CodedException with that error's code, message and cause. Any other
 * value is returned unchanged.
 */
package modulecall

import com.mirobex.reactnative.shared.ModuleError
import expo.modules.kotlin.exception.CodedException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class EitherTest {
    /**
     * Returns whatever get threw. fail throws AssertionError, which is an Error and not an
     * Exception, so the catch cannot swallow it; the throw after it only gives the try a Nothing
     * type.
     */
    private fun thrownBy(either: Either<*, *>): Exception =
        try {
            either.get()
            fail("get() returned instead of throwing")
            throw AssertionError()
        } catch (e: Exception) {
            e
        }

    @Test
    fun aModuleErrorFailsOnEitherSideAndAValueIsReturnedOnEitherSide() {
        // GoogleSignIn puts its errors on the left, ElbeNor on the right: both must fail.
        val error = ModuleError("E_THROTTLED", "retry in 59s")
        for (failed in listOf(Either.left<Any, Any>(error), Either.right<Any, Any>(error), Either.failure<Any, Any>(error))) {
            val thrown = thrownBy(failed) as CodedException
            assertEquals("E_THROTTLED" to "retry in 59s", thrown.code to thrown.message)
        }
        assertEquals("token", Either.left<Any, Any>("token").get())
        assertEquals("token", Either.success<Any, Any>("token").get())
        // A null on the right is returned as null, not treated as an error.
        assertEquals(null, Either.right<Any, Any>(null).get())
    }

    @Test
    fun anErrorMadeFromAnExceptionThrowsItsCodeNotThatException() {
        // The module base maps what get() throws again; the bare exception would lose the code.
        val cause = IOException("offline")
        val thrown = thrownBy(Either.error<Any, Any>(ModuleError("E_NETWORK", "offline", cause = cause))) as CodedException
        assertEquals("E_NETWORK", thrown.code)
        // The IOException is kept as the cause of the CodedException rather than thrown itself.
        assertSame(cause, thrown.cause)
    }
}
