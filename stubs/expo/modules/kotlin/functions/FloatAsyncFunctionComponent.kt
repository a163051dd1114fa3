// Stand-in for Expo modules core's expo.modules.kotlin.functions.FloatAsyncFunctionComponent: an
// asynchronous function whose promise settles with a Float.
package expo.modules.kotlin.functions

import ri0.b_2

class FloatAsyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<b_2>,
    body: (args: Array<out Any?>) -> Any?,
) : AsyncFunctionComponent(name, desiredArgsTypes, body) {
    override fun cast(result: Any?): Any? = result as Float
}
