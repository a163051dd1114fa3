/*
 * Checks ModelSerializer, which turns a model into a string through the given function and returns
 * its UTF-8 bytes. If the function throws, serialize returns null and logs one ERROR to the USER
 * and TELEMETRY targets, naming the model's class and carrying the exception. If the function
 * returns null, serialize returns null without logging.
 */
package batch

import internallog.InternalLogger
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class EventSerializerTest {
    private class Logged(
        val level: InternalLogger.Level,
        val targets: List<InternalLogger.Target>,
        val message: String,
        val throwable: Throwable?
    )

    /**
     * Each message builder is evaluated at once so exact text can be compared, and logToTarget is
     * stored with a one-element target list so both entry points record alike.
     */
    private class RecordingLogger : InternalLogger {
        val logged = mutableListOf<Logged>()

        override fun log(
            level: InternalLogger.Level,
            targets: List<InternalLogger.Target>,
            messageBuilder: () -> String,
            throwable: Throwable?,
            onlyOnce: Boolean,
            additionalProperties: Map<String, Any?>?
        ) {
            logged += Logged(level, targets, messageBuilder(), throwable)
        }

        override fun logToTarget(
            level: InternalLogger.Level,
            target: InternalLogger.Target,
            messageBuilder: () -> String,
            throwable: Throwable?,
            onlyOnce: Boolean,
            additionalProperties: Map<String, Any?>?
        ) {
            logged += Logged(level, listOf(target), messageBuilder(), throwable)
        }
    }

    private data class ViewEvent(val name: String)

    @Test
    fun serializesAModelToItsUtf8Bytes() {
        val logger = RecordingLogger()
        /**
         * café holds a non-ASCII letter, so the byte comparison shows the string is encoded as
         * UTF-8.
         */
        val serializer = ModelSerializer { model -> """{"view":"${(model as ViewEvent).name}"}""" }

        val bytes = serializer.serialize(ViewEvent("café"), logger)

        assertArrayEquals("""{"view":"café"}""".toByteArray(Charsets.UTF_8), bytes)
        assertTrue(logger.logged.isEmpty())
    }

    @Test
    fun failureIsLoggedToUserAndTelemetryAndGivesNull() {
        val logger = RecordingLogger()
        val error = IllegalStateException("bad model")

        assertNull(ModelSerializer { throw error }.serialize(ViewEvent("home"), logger))
        val entry = logger.logged.single()
        assertEquals(InternalLogger.Level.ERROR, entry.level)
        assertEquals(listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY), entry.targets)
        // The message uses the simple class name ViewEvent, not the nested test class's full name.
        assertEquals("Error serializing ViewEvent model", entry.message)
        assertSame(error, entry.throwable)

        // A model the serializer cannot represent gives null without an error.
        assertNull(ModelSerializer { null }.serialize(ViewEvent("home"), logger))
        // The count stays at 1, the entry from the throwing case, so a null result logs nothing.
        assertEquals(1, logger.logged.size)
    }
}
