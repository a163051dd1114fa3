// Stand-in for Expo modules core's expo.modules.kotlin.functions.BoolAsyncFunctionComponent: an
// asynchronous function whose promise settles with a Boolean.
package expo.modules.kotlin.functions

import expo.modules.kotlin.types.AnyType

class BoolAsyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    body: (args: Array<out Any?>) -> Any?,
) : AsyncFunctionComponent(name, desiredArgsTypes, body) {
    override fun cast(result: Any?): Any? = result as Boolean
}
