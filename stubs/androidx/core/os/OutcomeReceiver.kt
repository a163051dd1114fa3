// Stand-in for androidx.core's Continuation.asOutcomeReceiver (androidx.core:core, served only as an AAR).
package androidx.core.os

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * An [OutcomeReceiver] that resumes this continuation with the result, or with the error as an
 * exception. Only the first outcome is delivered.
 */
fun <R, E : Throwable> Continuation<R>.asOutcomeReceiver(): OutcomeReceiver<R, E> {
    val continuation = this
    return object : OutcomeReceiver<R, E>, AtomicBoolean(false) {
        override fun onResult(result: R) {
            if (compareAndSet(false, true)) continuation.resume(result)
        }

        override fun onError(error: E) {
            if (compareAndSet(false, true)) continuation.resumeWithException(error)
        }

        override fun toString() = "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
