/*
 * Process-wide slot for the IntentFactory: init stores it, and a later init replaces it.
 */
package di

import intents.IntentFactory

/**
 * Holds the graph's intent factory for code that the graph does not build. Set once at start.
 */
object IntentFactoryHolder {
    /**
     * Volatile, so the value written by init is visible to get on any thread.
     */
    @Volatile
    private var factory: IntentFactory? = null

    fun init(factory: IntentFactory) {
        this.factory = factory
    }

    /** Throws IllegalStateException before init. */
    fun get(): IntentFactory = checkNotNull(factory) { "IntentFactoryHolder is not initialized" }
}
