// Stand-in for androidx.compose.ui.semantics.SemanticsOwner (compose ui, an AAR): the owner of the
// semantics tree, with its unmerged root node.
package androidx.compose.ui.semantics

class SemanticsOwner(val unmergedRootSemanticsNode: SemanticsNode)
