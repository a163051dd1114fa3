// Stand-in for gp0.s_2, kotlinx-coroutines' ProduceKt under its minified name: b(scope, block) is
// awaitClose, handed on to the real one.
package gp0

import kotlinx.coroutines.channels.awaitClose

object s_2 {
    @JvmStatic
    suspend fun b(scope: w_2<*>, block: () -> Unit) = scope.scope.awaitClose(block)
}
