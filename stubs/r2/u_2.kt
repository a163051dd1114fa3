// Stand-in for r2.u_2, the minified SemanticsOwner of compose ui (an AAR): d() is its unmerged
// root semantics node.
package r2

class u_2(private val root: SemanticsNode) {
    fun d(): SemanticsNode = root
}
