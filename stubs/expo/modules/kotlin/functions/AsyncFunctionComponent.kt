// Stand-in for Expo modules core's expo.modules.kotlin.functions.AsyncFunctionComponent: an
// asynchronous function with a plain (non-suspending) body; its promise settles with the body's
// result. The subclasses (IntAsyncFunctionComponent ... UntypedAsyncFunctionComponent) differ in
// the result type they promise.
package expo.modules.kotlin.functions

import kotlinx.coroutines.CoroutineScope
import expo.modules.kotlin.types.AnyType

abstract class AsyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    private val body: (args: Array<out Any?>) -> Any?,
) : AnyFunction(name, desiredArgsTypes) {

    /** The body's result as the declared result type. */
    protected abstract fun cast(result: Any?): Any?

    override suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any? = cast(body(args))
}
