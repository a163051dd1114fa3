// Stand-in for kotlinx.collections.immutable.PersistentSet (kotlinx-collections-immutable), under
// the package name the app's ordered set uses; only the members that set calls.
package app.persistent

/** A set that is never changed in place: each change returns a new set. */
interface PersistentSet<E> : Set<E> {
    fun add(element: E): PersistentSet<E>

    fun addAll(elements: Collection<E>): PersistentSet<E>

    fun remove(element: E): PersistentSet<E>

    fun removeAll(elements: Collection<E>): PersistentSet<E>

    fun builder(): SetBuilder<E>

    /** A mutable set started from a persistent one; [build] gives the persistent result. */
    interface SetBuilder<E> : MutableSet<E> {
        fun build(): PersistentSet<E>
    }
}
