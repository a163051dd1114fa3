// Stand-in for Expo modules core's expo.modules.kotlin.functions.SyncFunctionComponent: a
// synchronous function (Function): it runs on the caller's thread and its result is returned to
// JavaScript directly.
package expo.modules.kotlin.functions

import kotlinx.coroutines.CoroutineScope
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.ReturnType

class SyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    val returnType: ReturnType,
    private val body: (args: Array<out Any?>) -> Any?,
) : AnyFunction(name, desiredArgsTypes) {
    override val isSync: Boolean
        get() = true

    override suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any? = body(args)
}
