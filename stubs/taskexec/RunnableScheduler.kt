// Stand-in for taskexec.RunnableScheduler, WorkManager's RunnableScheduler (work-runtime, an AAR)
// under another name: runs a Runnable after a delay, or cancels it.
package taskexec

interface RunnableScheduler {
    fun postDelayed(delayInMillis: Long, runnable: Runnable)

    fun cancel(runnable: Runnable)
}
