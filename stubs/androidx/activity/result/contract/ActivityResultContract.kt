// Stand-in for androidx.activity.result.contract.ActivityResultContract (androidx.activity, an
// AAR): how an input becomes an intent and a result code plus intent becomes an output; a contract
// that can answer without starting anything returns a SynchronousResult.
package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    class SynchronousResult<T>(val value: T)
}
