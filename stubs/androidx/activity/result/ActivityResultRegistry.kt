// Stand-in for androidx.activity.result.ActivityResultRegistry (androidx.activity, an AAR): keeps a
// request code per registered key, starts launches through onLaunch and hands each result, parsed
// by the key's contract, to its callback. Registering a key again replaces its callback.
package androidx.activity.result

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class ActivityResultRegistry {
    private class Entry(val contract: ActivityResultContract<*, *>, val callback: ActivityResultCallback<*>)

    private val keyToRequestCode = HashMap<String, Int>()
    private val requestCodeToEntry = HashMap<Int, Entry>()
    private var nextRequestCode = INITIAL_REQUEST_CODE

    abstract fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I)

    fun <I, O> register(
        key: String,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        val requestCode = keyToRequestCode.getOrPut(key) { nextRequestCode++ }
        requestCodeToEntry[requestCode] = Entry(contract, callback)
        return object : ActivityResultLauncher<I>() {
            override fun launch(input: I) = onLaunch(requestCode, contract, input)

            override fun unregister() {
                keyToRequestCode.remove(key)
                requestCodeToEntry.remove(requestCode)
            }
        }
    }

    /** Returns false when no launcher owns the request code. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val entry = requestCodeToEntry[requestCode] ?: return false
        @Suppress("UNCHECKED_CAST")
        val contract = entry.contract as ActivityResultContract<Any?, Any?>
        @Suppress("UNCHECKED_CAST")
        (entry.callback as ActivityResultCallback<Any?>).onActivityResult(contract.parseResult(resultCode, data))
        return true
    }

    private companion object {
        const val INITIAL_REQUEST_CODE = 0x10000
    }
}
