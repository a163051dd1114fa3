// Stand-in for androidx.compose.runtime.CompositionContext (compose runtime, an AAR): the parent of
// compositions, with the coroutine context its effects run in.
package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext

abstract class CompositionContext {
    abstract val effectCoroutineContext: CoroutineContext
}
