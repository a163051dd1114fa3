// Stand-in for nodes.NodeKind, compose ui's NodeKind (an AAR) under another name: a bit mask of
// modifier node kinds (16 pointer input, 1024 focus target); a node's kinds are one such mask.
package nodes

@JvmInline
value class NodeKind(val mask: Int) {
    fun has(kind: NodeKind): Boolean = (mask and kind.mask) != 0
}
