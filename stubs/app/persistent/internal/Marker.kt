// Stand-in for kotlinx-collections-immutable's internal end-of-chain marker, under the name the
// app's ordered set uses.
package app.persistent.internal

/** Stands where a link has no element: at either end of an ordered set's chain. */
object Marker {
    @JvmField
    val EMPTY: Any = Any()
}
