// Stand-in for kotlinx-collections-immutable's internal assert helper, under the name the app's
// ordered set uses.
package app.persistent.internal

object Preconditions {
    /** Throws [AssertionError] when an internal invariant does not hold. */
    fun check(condition: Boolean) {
        if (!condition) throw AssertionError("Persistent collection invariant broken")
    }
}
