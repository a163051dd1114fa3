// Stand-in for hp0.h_2, kotlinx-coroutines' FlowKt under its minified name: e is callbackFlow, G is
// onStart and u is first, each handed on to the real operator.
package hp0

import gp0.w_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

object h_2 {
    @JvmStatic
    fun <T> e(block: suspend w_2<T>.() -> Unit): Flow<T> = callbackFlow { w_2(this).block() }

    @JvmStatic
    fun <T> G(flow: Flow<T>, action: suspend FlowCollector<T>.() -> Unit): Flow<T> = flow.onStart(action)

    @JvmStatic
    suspend fun <T> u(flow: Flow<T>): T = flow.first()
}
