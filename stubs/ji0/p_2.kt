// Stand-in for Expo modules core's SuspendFunctionComponent (expo.modules.kotlin.functions) under
// its minified name: an asynchronous function whose body is a coroutine (AsyncFunction ...
// Coroutine); its promise settles with the body's result.
package ji0

import expo.modules.kotlin.functions.AnyFunction
import kotlinx.coroutines.CoroutineScope
import ri0.b_2

class p_2(
    name: String,
    desiredArgsTypes: Array<b_2>,
    private val body: suspend CoroutineScope.(args: Array<out Any?>) -> Any?,
) : AnyFunction(name, desiredArgsTypes) {
    override suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any? = scope.body(args)
}
