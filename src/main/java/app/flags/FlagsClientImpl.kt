package app.flags

import feature.FeatureSdkCore
import internallog.InternalLogger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Flags client implementation that provides access to Feature Flags data.
 *
 * This client loads flags asynchronously from persistent storage
 * and provides synchronous access to the flag data.
 */
class FlagsClientImpl internal constructor(
    private val featureSdkCore: FeatureSdkCore,
    private val instanceName: String,
    private val dataStore: DataStore,
    private val internalLogger: InternalLogger = featureSdkCore.internalLogger,
    private val timeoutMillis: Long = 100L
) : FlagsClient {

    /**
     * Represents the immutable state of flags and its context.
     */
    private data class FlagsState(
        val context: EvaluationContext,
        val flags: Map<String, Any?>
    )

    private val stateRef = AtomicReference<FlagsState?>(null)
    /**
     * Released once by whichever comes first, the persisted load or setEvaluationContext; later
     * countDown calls have no effect.
     */
    private val stateLatch = CountDownLatch(1)
    private val flagsPersistence = FlagsPersistence(
        dataStore = dataStore,
        instanceName = instanceName,
        internalLogger = internalLogger,
        onFlagsLoaded = { flagsData ->
            try {
                // compareAndSet from null keeps a state set by setEvaluationContext before the
                // persisted load finished.
                if (flagsData != null) {
                    FlagsState(
                        context = flagsData.evaluationContext,
                        flags = flagsData.flags
                    )
                } else {
                    null
                }?.let { newState ->
                    stateRef.compareAndSet(null, newState)
                }
            } finally {
                // In finally so waiting readers are released even when nothing was stored or
                // building the state throws.
                stateLatch.countDown()
            }
        }
    )

    override val flags: Map<String, Any?>
        get() {
            // Blocks up to timeoutMillis (100 ms by default); on timeout the current state is read
            // anyway.
            awaitContext()
            return stateRef.get()?.flags ?: run {
                internalLogger.log(
                    InternalLogger.Level.WARN,
                    InternalLogger.Target.USER,
                    NotConfiguredMessage
                )
                emptyMap()
            }
        }

    /**
     * Atomically sets the evaluation context and flags, making both immediately visible
     * to all threads.
     *
     * @param context The evaluation context to set
     * @param flags The flags map
     */
    override fun setEvaluationContext(context: EvaluationContext, flags: Map<String, Any?>) {
        val newState = FlagsState(context = context, flags = flags)
        // Memory first, so readers see the new flags without waiting on storage.
        stateRef.set(newState)
        stateLatch.countDown()

        flagsPersistence.save(
            context = context,
            flags = flags,
            timestamp = featureSdkCore.timeProvider.getDeviceTimestamp(),
            saveCallback = object: SaveCallback {
                override fun onSuccess() {
                    // Already in-memory; ok to ignore.
                }

                override fun onFailure() {
                    internalLogger.log(
                        InternalLogger.Level.WARN,
                        InternalLogger.Target.MAINTAINER,
                        SaveFailedMessage
                    )
                }
            }
        )
    }

    /**
     * Tells whether flags are currently available.
     *
     * @return `true` if a flags state is set and holds at least one flag, `false` otherwise.
     */
    override fun isInitialized(): Boolean {
        // Never waits on the latch; an empty flags map counts as not initialized.
        return stateRef.get()?.flags?.isNotEmpty() == true
    }

    private fun awaitContext() {
        try {
            stateLatch.await(
                timeoutMillis,
                TimeUnit.MILLISECONDS
            )
        } catch (_: InterruptedException) {
            // Restore the interrupt status for callers; flags then reads whatever state is
            // present.
            Thread.currentThread().interrupt()
        }
    }

    companion object {
        private val NotConfiguredMessage = {
            "You must call FlagsClientManager.get().setEvaluationContext in order to have flags available"
        }
        private val SaveFailedMessage = {
            "Failed to save flags state to persistent storage"
        }
    }
}
