// Stand-in for Expo modules core's StringAsyncFunctionComponent (expo.modules.kotlin.functions) under its
// minified name: an asynchronous function whose promise settles with a String.
package ji0

import expo.modules.kotlin.functions.AsyncFunctionComponent
import ri0.b_2

class n_2(
    name: String,
    desiredArgsTypes: Array<b_2>,
    body: (args: Array<out Any?>) -> Any?,
) : AsyncFunctionComponent(name, desiredArgsTypes, body) {
    override fun cast(result: Any?): Any? = result as String
}
