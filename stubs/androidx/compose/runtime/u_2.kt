// Stand-in for androidx.compose.runtime.u_2, the minified CompositionContext (compose runtime, an
// AAR): the parent of compositions; i() is its effect coroutine context.
package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext

abstract class u_2 {
    abstract fun i(): CoroutineContext
}
