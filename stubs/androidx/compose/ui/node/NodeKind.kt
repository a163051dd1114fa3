// Stand-in for androidx.compose.ui.node.NodeKind (compose ui, an AAR): a bit mask of
// modifier node kinds (16 pointer input, 1024 focus target); a node's kinds are one such mask.
package androidx.compose.ui.node

@JvmInline
value class NodeKind(val mask: Int) {
    fun has(kind: NodeKind): Boolean = (mask and kind.mask) != 0
}
