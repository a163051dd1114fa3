// Stand-in for Expo modules core's expo.modules.kotlin.functions.UntypedAsyncFunctionComponent: an
// asynchronous function whose promise settles with any value.
package expo.modules.kotlin.functions

import expo.modules.kotlin.types.AnyType

class UntypedAsyncFunctionComponent(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    body: (args: Array<out Any?>) -> Any?,
) : AsyncFunctionComponent(name, desiredArgsTypes, body) {
    override fun cast(result: Any?): Any? = result
}
