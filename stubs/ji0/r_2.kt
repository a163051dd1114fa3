// Stand-in for Expo modules core's SyncFunctionComponent (expo.modules.kotlin.functions) under its
// minified name: a synchronous function (Function): it runs on the caller's thread and its result
// is returned to JavaScript directly.
package ji0

import expo.modules.kotlin.functions.AnyFunction
import kotlinx.coroutines.CoroutineScope
import ri0.b_2
import ri0.p0_2

class r_2(
    name: String,
    desiredArgsTypes: Array<b_2>,
    val returnType: p0_2,
    private val body: (args: Array<out Any?>) -> Any?,
) : AnyFunction(name, desiredArgsTypes) {
    override val isSync: Boolean
        get() = true

    override suspend fun call(scope: CoroutineScope, args: Array<Any?>): Any? = body(args)
}
