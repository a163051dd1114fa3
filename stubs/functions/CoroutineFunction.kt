// Stand-in for Expo modules core's SuspendFunctionComponent (ji0.p_2) under another name (the
// spelling that app.lanvetec.LanvetecModuleBase uses), whose body takes the coroutine scope and the
// arguments as two parameters.
@file:Suppress("FunctionName")

package functions

import kotlinx.coroutines.CoroutineScope
import ji0.p_2
import ri0.b_2

fun CoroutineFunction(
    name: String,
    desiredArgsTypes: Array<b_2>,
    body: suspend (scope: CoroutineScope, args: Array<out Any?>) -> Any?,
): p_2 = p_2(name, desiredArgsTypes) { args -> body(this, args) }
