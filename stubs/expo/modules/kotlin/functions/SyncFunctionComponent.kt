// Stand-in for Expo modules core's expo.modules.kotlin.functions.SyncFunctionComponent: a
// synchronous function (Function): it runs on the caller's thread and its result is returned to
// JavaScript directly.
package expo.modules.kotlin.functions

import kotlinx.coroutines.CoroutineScope
import ri0.b_2
import ri0.p0_2

class SyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<b_2>,
    val returnType: p0_2,
    private val body: (args: Array<out Any?>) -> Any?,
) : AnyFunction(name, desiredArgsTypes) {
    override val isSync: Boolean
        get() = true

    override suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any? = body(args)
}
