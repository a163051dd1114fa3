/*
 * Hosts Compose content inside an Android view. setComposeContent finds or creates an
 * AndroidComposeView child of an AbstractComposeView, and setComposition attaches a Composition to
 * it. The WrappedComposition is cached in the wrapped_composition_tag tag, so later calls reuse it
 * and replace only its content. ComposeInitializer.ensureStarted runs before any view is created.
 */
package app.ui.view

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.WrappedComposition
import app.ui.R
import app.ui.node.NodeApplier
import java.util.Collections
import java.util.WeakHashMap

/**
 * Shared WRAP_CONTENT parameters used when the new compose view is added.
 */
internal val defaultLayoutParams = ViewGroup.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
)

internal fun AndroidComposeView.setComposition(
    owner: CompositionContext,
    content: @Composable () -> Unit
): Composition {
    // When inspection is on, a set with weak keys is stored once under inspection_slot_table_set;
    // its entries go away once their keys are garbage-collected.
    if (DebugInspection.isEnabled()) {
        if (getTag(R.id.inspection_slot_table_set) == null) {
            setTag(R.id.inspection_slot_table_set,
                Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))
        }
    }
    // The first call wraps a new Composition, built on a NodeApplier over root with the owner as
    // parent, and stores it in the tag; later calls find it there.
    val original = view.getTag(R.id.wrapped_composition_tag)
        as? WrappedComposition
        ?: WrappedComposition(this, Composition(NodeApplier(root), owner))
            .also { view.setTag(R.id.wrapped_composition_tag, it) }

    original.setContent(content)

    // Keep the view's coroutine context in line with the owner's
    if (coroutineContext != owner.effectCoroutineContext) {
        coroutineContext = owner.effectCoroutineContext
    }

    return original
}

internal fun AbstractComposeView.setComposeContent(
    owner: CompositionContext,
    content: @Composable () -> Unit
): Composition {
    ComposeInitializer.ensureStarted()
    // Reuse an existing AndroidComposeView child when there is one
    var composeView: AndroidComposeView? = null
    // Only the first child is checked. If it is some other view, the existing children stay and a
    // new AndroidComposeView is added after them.
    if (childCount > 0) {
        composeView = getChildAt(0) as? AndroidComposeView
    } else {
        this.removeAllViews()
    }
    if (composeView == null) {
        // The new view starts with the owner's effect coroutine context.
        composeView = AndroidComposeView(context, owner.effectCoroutineContext)
        this.addView(composeView.view, defaultLayoutParams)
    }
    return composeView.setComposition(owner, content)
}
