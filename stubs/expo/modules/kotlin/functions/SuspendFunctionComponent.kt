// Stand-in for Expo modules core's expo.modules.kotlin.functions.SuspendFunctionComponent: an
// asynchronous function whose body is a coroutine (AsyncFunction ... Coroutine); its promise
// settles with the body's result.
package expo.modules.kotlin.functions

import kotlinx.coroutines.CoroutineScope
import expo.modules.kotlin.types.AnyType

class SuspendFunctionComponent(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    private val body: suspend CoroutineScope.(args: Array<out Any?>) -> Any?,
) : AnyFunction(name, desiredArgsTypes) {
    override suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any? = scope.body(args)
}
