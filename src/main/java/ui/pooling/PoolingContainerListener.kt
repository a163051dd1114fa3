package ui.pooling

/**
 * Listener for whenever the structure of this View and any nested Views are about to be
 * torn-down/pooled
 */
public interface PoolingContainerListener {
    /**
     * May be called on every later release too, since listeners stay registered.
     */
    public fun onRelease()
}
