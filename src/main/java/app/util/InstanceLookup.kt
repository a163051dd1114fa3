/*
 * Gives any Source a static extension that returns the shared Provider instance.
 */
package app.util

abstract class InstanceLookup {
    /**
     * Companion members are static to Java callers only where JvmStatic is applied.
     */
    companion object {
        /** Returns the shared [Provider] instance; the receiver itself is not consulted. */
        @JvmStatic
        fun Source.instanceFor(): Provider {
            return Provider.getInstance()
        }
    }
}
