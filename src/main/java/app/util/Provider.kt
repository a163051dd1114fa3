/*
 * A private constructor and one instance built with the companion, so getInstance always returns
 * the same object.
 */
package app.util

/**
 * The process-wide instance that InstanceLookup hands out.
 */
class Provider private constructor() {
    companion object {
        private val instance = Provider()

        @JvmStatic
        fun getInstance(): Provider = instance
    }
}
