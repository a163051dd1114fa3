/*
 * Single-method hook for providers that need one-time setup.
 */
package initialization

/**
 * A provider with one-time set-up, run when the provider factory is built.
 */
interface Initializable {
    fun initialize()
}
