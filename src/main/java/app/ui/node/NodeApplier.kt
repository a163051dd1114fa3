package app.ui.node

/**
 * Applies a composition's node changes below [root], the root node of an AndroidComposeView.
 */
class NodeApplier(val root: Any)
