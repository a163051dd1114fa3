// Stand-in for androidx.activity.result.ActivityResultRegistry (androidx.activity, an AAR): keeps
// each registered contract and callback under a request code; onLaunch (the host's part) starts the
// request, and dispatchResult hands the answer that comes back under that code to the contract's
// parseResult and on to the callback. A result for an unregistered code is not handled.
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class ActivityResultRegistry {
    private val codesByKey = HashMap<String, Int>()
    private val callbacks = HashMap<Int, CallbackAndContract<*>>()
    private var nextCode = INITIAL_REQUEST_CODE

    abstract fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I)

    fun <I, O> register(
        key: String,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        // Codes count up from 0x10000 here, where androidx draws a random unused code of at least
        // 0x10000.
        val requestCode = codesByKey.getOrPut(key) { nextCode++ }
        callbacks[requestCode] = CallbackAndContract(callback, contract)
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) {
                check(callbacks.containsKey(requestCode)) {
                    "Attempting to launch an unregistered ActivityResultLauncher with contract $contract and input $input"
                }
                onLaunch(requestCode, contract, input)
            }

            override fun d() {
                callbacks.remove(requestCode)
                codesByKey.remove(key)
            }
        }
    }

    /** Parses and hands on the result of the request sent under requestCode; false when none waits. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val entry = callbacks[requestCode] ?: return false
        entry.deliver(resultCode, data)
        return true
    }

    /** Hands on a result that needed no parsing (a contract's synchronous answer). */
    fun <O> dispatchResult(requestCode: Int, result: O): Boolean {
        @Suppress("UNCHECKED_CAST")
        val entry = callbacks[requestCode] as CallbackAndContract<O>? ?: return false
        entry.callback.onActivityResult(result)
        return true
    }

    private class CallbackAndContract<O>(
        val callback: ActivityResultCallback<O>,
        val contract: ActivityResultContract<*, O>,
    ) {
        fun deliver(resultCode: Int, data: Intent?) = callback.onActivityResult(contract.parseResult(resultCode, data))
    }

    private companion object {
        const val INITIAL_REQUEST_CODE = 0x10000
    }
}
