/*
 * Process-wide slot for the ForageFactory: init stores it, and get returns it or throws.
 */
package di

import forage.ForageFactory

/**
 * Holds the graph's payment SDK factory for code that the graph does not build. Set once at start.
 */
object ForageFactoryHolder {
    /**
     * Volatile, so a factory set on one thread is seen by get on other threads.
     */
    @Volatile
    private var config: ForageFactory? = null

    fun init(config: ForageFactory) {
        this.config = config
    }

    /** Throws IllegalStateException before init. */
    fun get(): ForageFactory = checkNotNull(config) { "ForageFactoryHolder is not initialized" }
}
