package ui.pooling

/**
 * Maintains a list of [PoolingContainerListener]s
 */
internal class PoolingContainerListenerHolder {
    /**
     * Duplicates are allowed: a listener added twice is called twice, and remove drops one entry.
     */
    private val listeners = ArrayList<PoolingContainerListener>()

    fun addListener(poolingContainerListener: PoolingContainerListener) {
        listeners.add(poolingContainerListener)
    }

    fun removeListener(poolingContainerListener: PoolingContainerListener) {
        listeners.remove(poolingContainerListener)
    }

    /**
     * Calls [PoolingContainerListener.onRelease] on every listener, in reverse order of when
     * they were added. The listeners stay registered.
     */
    fun notifyRelease() {
        // Going by index from the end lets a listener remove itself in onRelease without others
        // being skipped.
        for (i in this.listeners.indices.reversed()) {
            this.listeners[i].onRelease()
        }
    }
}
