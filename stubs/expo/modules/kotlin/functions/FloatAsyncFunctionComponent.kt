// Stand-in for Expo modules core's expo.modules.kotlin.functions.FloatAsyncFunctionComponent: an
// asynchronous function whose promise settles with a Float.
package expo.modules.kotlin.functions

import expo.modules.kotlin.types.AnyType

class FloatAsyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    body: (args: Array<out Any?>) -> Any?,
) : AsyncFunctionComponent(name, desiredArgsTypes, body) {
    override fun cast(result: Any?): Any? = result as Float
}
