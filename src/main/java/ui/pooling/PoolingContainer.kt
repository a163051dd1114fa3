package ui.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.ancestors

/**
 * Each view stores its own listener holder under this tag key, created on first use.
 */
private val listenerHolderTag = PoolingTagIds.pooling_container_listener_holder_tag

private val isPoolingContainerTag = PoolingTagIds.is_pooling_container_tag

/**
 * Returns a boolean flag indicating whether the given [View] is a pooling container, as set by
 * [setPoolingContainer]. Views without the flag are not pooling containers.
 */
internal fun View.isPoolingContainer(): Boolean {
    val isPoolingContainerFromTag = getTag(isPoolingContainerTag)
    // A missing flag, or a tag of another type under this key, means the view is not a pooling
    // container.
    return (isPoolingContainerFromTag as? Boolean) ?: false
}

/**
 * Returns if any of the ancestors for in the View hierarchy are a [View.isPoolingContainer].
 */
internal fun View.hasPoolingContainerParent(): Boolean {
    // Parents that are not Views, such as the view root, are skipped.
    for (ancestor in ancestors) {
        if (ancestor is View && ancestor.isPoolingContainer()) {
            return true
        }
    }
    return false
}

/**
 * Sets a boolean flag indicating whether the given [View] is a pooling container.
 */
public fun View.setPoolingContainer(isPoolingContainer: Boolean) {
    setTag(isPoolingContainerTag, isPoolingContainer)
}

/**
 * Adds a listener to this view's [PoolingContainerListener] tracking.
 *
 * Added listeners are notified by [releaseViewTree]. They stay registered until they are removed
 * with [removePoolingContainerListener].
 *
 * @see PoolingContainerListener
 */
public fun View.addPoolingContainerListener(listener: PoolingContainerListener) =
    getOrCreateHolder(this).addListener(listener)

/**
 * Removes a listener from this view's [PoolingContainerListener] tracking.
 *
 * @see PoolingContainerListener
 */
public fun View.removePoolingContainerListener(listener: PoolingContainerListener) =
    getOrCreateHolder(this).removeListener(listener)

/**
 * Use this method in conjunction with View pooling, such as RecyclerView ViewHolders.
 *
 * This will notify the [PoolingContainerListener]s of this view and all views below it.
 */
public fun View.releaseViewTree() {
    // allViews includes this view itself, and every visited view gets a holder even if it never
    // had listeners.
    allViews.forEach { getOrCreateHolder(it).notifyRelease() }
}

/**
 * Convenience method to call [releaseViewTree] on all Views in a Group.
 */
public fun ViewGroup.releaseViewTree() {
    // As the View overload, allViews includes this group, so its own listeners are notified too
    // whichever overload the static type picks.
    allViews.forEach { getOrCreateHolder(it).notifyRelease() }
}

private fun getOrCreateHolder(view: View): PoolingContainerListenerHolder {
    // A non-holder tag stored under this key makes this cast throw.
    var listenerHolder = view.getTag(listenerHolderTag) as PoolingContainerListenerHolder?
    if (listenerHolder == null) {
        listenerHolder = PoolingContainerListenerHolder()
        view.setTag(listenerHolderTag, listenerHolder)
    }
    return listenerHolder
}
