// Stand-in for androidx.work.RunnableScheduler (work-runtime, an AAR): runs a Runnable after a
// delay, or cancels it.
package androidx.work

interface RunnableScheduler {
    fun postDelayed(delayInMillis: Long, runnable: Runnable)

    fun cancel(runnable: Runnable)
}
