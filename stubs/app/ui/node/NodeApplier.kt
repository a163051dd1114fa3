// Stands in for Compose UI internals (renamed package) that app/ui/view and ui/layout call.
package app.ui.node

/**
 * Applies a composition's node changes below [root], the root node of an AndroidComposeView.
 */
class NodeApplier(val root: Any)
