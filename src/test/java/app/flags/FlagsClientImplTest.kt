/*
 * Checks that FlagsClientImpl serves flags set for an evaluation context, restores them from its
 * DataStore when a new client with the same instance name is built, keeps a newer context over a
 * stored state that arrives late, and reports missing or unsaved flags through the logger. A
 * recording InternalLogger and a FeatureSdkCore with a fixed clock stand in for the SDK.
 * MemoryDataStore lets a test hold reads back or make writes fail. JUnit makes a new instance per
 * test, so each test gets its own store, client and empty log.
 */
package app.flags

import feature.FeatureSdkCore
import feature.TimeProvider
import internallog.InternalLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FlagsClientImplTest {
    /**
     * Every message the client logs, paired with its target, in order;
     * missingOrUnsavedFlagsAreReported reads single() and last() from it.
     */
    private val logged = mutableListOf<Pair<InternalLogger.Target, String>>()

    private val logger = object : InternalLogger {
        override fun log(
            level: InternalLogger.Level,
            targets: List<InternalLogger.Target>,
            messageBuilder: () -> String,
            throwable: Throwable?,
            onlyOnce: Boolean,
            additionalProperties: Map<String, Any?>?
        ) {
            // Sends a multi-target call on to logToTarget, so each target is recorded as its own
            // entry.
            targets.forEach { logToTarget(level, it, messageBuilder, throwable) }
        }

        override fun logToTarget(
            level: InternalLogger.Level,
            target: InternalLogger.Target,
            messageBuilder: () -> String,
            throwable: Throwable?,
            onlyOnce: Boolean,
            additionalProperties: Map<String, Any?>?
        ) {
            // The message builder runs at once, so the final text is what gets recorded.
            logged += target to messageBuilder()
        }
    }

    private val core = object : FeatureSdkCore {
        override val name = "flags-test"
        override fun getFeature(featureName: String) = null
        override val internalLogger = logger
        override val timeProvider = object : TimeProvider {
            override fun getDeviceTimestamp() = 1_700_000_000_000L
        }
    }

    /** Keeps values in memory; reads are answered at once unless held back. */
    private class MemoryDataStore(var holdReads: Boolean = false, var failWrites: Boolean = false) : DataStore {
        /**
         * Stored strings by key; a write lands here only when failWrites is false.
         */
        val values = mutableMapOf<String, String>()
        /**
         * Reads queued while holdReads is set; each runs its callback only when the test invokes
         * it.
         */
        val heldReads = mutableListOf<() -> Unit>()

        override fun read(key: String, callback: (String?) -> Unit) {
            // The lookup happens when answer runs, so a held read sees any write made while it was
            // held.
            val answer = { callback(values[key]) }
            if (holdReads) heldReads += answer else answer()
        }

        override fun write(key: String, value: String, callback: (Boolean) -> Unit) {
            if (!failWrites) values[key] = value
            // The callback always runs synchronously: true when the value was stored, false when
            // failWrites is set.
            callback(!failWrites)
        }
    }

    private val context = EvaluationContext("user-42", mapOf("plan" to "plus"))
    private val flags = mapOf<String, Any?>(
        "checkout.v2" to true,
        "banner" to "spring",
        "limit" to 3L,
        "layout" to mapOf("columns" to 2L, "dense" to false),
    )

    @Test
    fun flagsSetForAContextAreServedAndRestoredFromStorage() {
        val store = MemoryDataStore()
        val client = FlagsClientImpl(core, "default", store)
        assertFalse(client.isInitialized())

        client.setEvaluationContext(context, flags)

        assertTrue(client.isInitialized())
        // Maps are compared with equals, so the Long 3L and the nested layout map must come back
        // as they were set.
        assertEquals(flags, client.flags)
        // Built on the same store after the write, and already initialized right after
        // construction, so the stored state is in place before the first call.
        val restored = FlagsClientImpl(core, "default", store)
        assertTrue(restored.isInitialized())
        assertEquals(flags, restored.flags)
        // Another instance name keeps its own state.
        assertEquals(emptyMap<String, Any?>(), FlagsClientImpl(core, "other", store, timeoutMillis = 1).flags)
    }

    @Test
    fun aLateStoredStateDoesNotReplaceANewerContext() {
        val store = MemoryDataStore()
        FlagsClientImpl(core, "default", store).setEvaluationContext(context, flags)
        // From now on reads are queued, so the client built next gets no stored state until the
        // held reads run.
        store.holdReads = true
        val client = FlagsClientImpl(core, "default", store)

        val newer = mapOf<String, Any?>("checkout.v2" to false)
        client.setEvaluationContext(EvaluationContext("user-7"), newer)
        // Releases the queued reads after the newer context is set; the client must still serve
        // newer.
        store.heldReads.forEach { it() }

        assertEquals(newer, client.flags)
    }

    @Test
    fun missingOrUnsavedFlagsAreReported() {
        val store = MemoryDataStore(failWrites = true)
        // Nothing is stored and the timeout is one millisecond, so reading flags finds no state.
        val client = FlagsClientImpl(core, "default", store, timeoutMillis = 1)

        assertEquals(emptyMap<String, Any?>(), client.flags)
        // Exactly one entry: reading flags before any context was set logs to USER and names
        // setEvaluationContext.
        assertEquals(InternalLogger.Target.USER, logged.single().first)
        assertTrue(logged.single().second.contains("setEvaluationContext"))

        // An empty flags map is set, yet counts as not initialized; the failed save is logged.
        client.setEvaluationContext(context, emptyMap())
        assertFalse(client.isInitialized())
        assertEquals(
            InternalLogger.Target.MAINTAINER to "Failed to save flags state to persistent storage",
            logged.last()
        )
    }
}
