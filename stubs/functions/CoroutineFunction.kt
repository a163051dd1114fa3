// Stand-in for Expo modules core's SuspendFunctionComponent
// (expo.modules.kotlin.functions.SuspendFunctionComponent) under another name (the
// spelling that app.lanvetec.LanvetecModuleBase uses), whose body takes the coroutine scope and the
// arguments as two parameters.
@file:Suppress("FunctionName")

package functions

import kotlinx.coroutines.CoroutineScope
import expo.modules.kotlin.functions.SuspendFunctionComponent
import expo.modules.kotlin.types.AnyType

fun CoroutineFunction(
    name: String,
    desiredArgsTypes: Array<AnyType>,
    body: suspend (scope: CoroutineScope, args: Array<out Any?>) -> Any?,
): SuspendFunctionComponent = SuspendFunctionComponent(name, desiredArgsTypes) { args -> body(this, args) }
