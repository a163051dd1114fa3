// Stand-in for androidx.work.CoroutineWorker (work-runtime-ktx, an AAR): a worker whose work is a
// suspend function; WorkManager runs one doWork per attempt.
package androidx.work

import android.content.Context

abstract class CoroutineWorker(
    appContext: Context,
    params: WorkerParameters,
) : ListenableWorker(appContext, params) {
    abstract suspend fun doWork(): Result

    /**
     * Runs doWork in the caller's thread; WorkManager uses Dispatchers.Default.
     */
    internal override suspend fun startWork(): Result = doWork()
}
