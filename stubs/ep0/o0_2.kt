// Stand-in for ep0.o0_2, kotlinx-coroutines' CoroutineScopeKt under its minified name: a(context)
// hands on to the real CoroutineScope(context).
package ep0

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object o0_2 {
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
