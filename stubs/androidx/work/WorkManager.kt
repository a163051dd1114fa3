// Stand-in for androidx.work.WorkManager (work-runtime, an AAR). It keeps the enqueued work of one
// application and runs each request when it is due by the main looper's clock (Robolectric's clock
// under test): after its initial delay, once its network constraint holds (checked again every
// minute while it does not), by instantiating the worker class with (Context, WorkerParameters) as
// WorkManager's default factory does. Each attempt's result is logged and decides what follows: a
// one-time request ends SUCCEEDED or FAILED, a periodic one waits for its next interval, and a
// retry runs again after the exponential backoff (delay x 2^(attempt - 1), at most 5 hours). A
// worker that throws counts as failed. Unique names follow the existing-work policies.
package androidx.work

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.LiveData
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking

/**
 * Keeps work only in memory, so it is lost with the process, unlike WorkManager, which stores it
 * in a database and schedules it again after a restart.
 */
class WorkManager private constructor(private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val lock = Any()
    private val work = LinkedHashMap<java.util.UUID, Entry>()
    private val observed = mutableListOf<WeakReference<WorkInfosLiveData>>()

    fun enqueue(request: WorkRequest) {
        synchronized(lock) { add(request, null) }
        changed()
    }

    fun enqueueUniqueWork(
        uniqueWorkName: String,
        existingWorkPolicy: ExistingWorkPolicy,
        request: OneTimeWorkRequest,
    ) {
        synchronized(lock) {
            val unfinished = unfinished(uniqueWorkName)
            when (existingWorkPolicy) {
                ExistingWorkPolicy.KEEP -> if (unfinished.isNotEmpty()) return
                ExistingWorkPolicy.REPLACE -> unfinished.forEach(::cancel)
            }
            add(request, uniqueWorkName)
        }
        changed()
    }

    fun enqueueUniquePeriodicWork(
        uniqueWorkName: String,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        request: PeriodicWorkRequest,
    ) {
        synchronized(lock) {
            when (existingPeriodicWorkPolicy) {
                ExistingPeriodicWorkPolicy.KEEP -> if (unfinished(uniqueWorkName).isNotEmpty()) return
            }
            add(request, uniqueWorkName)
        }
        changed()
    }

    fun getWorkInfosLiveData(workQuery: WorkQuery): LiveData<List<WorkInfo>> {
        val liveData = WorkInfosLiveData(workQuery)
        synchronized(lock) { observed += WeakReference(liveData) }
        return liveData
    }

    private fun workInfos(query: WorkQuery): List<WorkInfo> = synchronized(lock) {
        work.values.filter { it.uniqueName != null && it.uniqueName in query.uniqueWorkNames }.map { it.info() }
    }

    private fun unfinished(uniqueWorkName: String) =
        work.values.filter { it.uniqueName == uniqueWorkName && !it.state.isFinished }

    private fun add(request: WorkRequest, uniqueName: String?) {
        val entry = Entry(request, uniqueName)
        work[request.id] = entry
        schedule(entry, request.initialDelayMillis)
    }

    /**
     * A running worker is not stopped: it runs to its end and run drops its result, whereas
     * WorkManager asks a cancelled worker to stop.
     */
    private fun cancel(entry: Entry) {
        handler.removeCallbacks(entry.runnable)
        entry.state = WorkInfo.State.CANCELLED
    }

    private fun schedule(entry: Entry, delayMillis: Long) {
        entry.dueAtUptimeMillis = SystemClock.uptimeMillis() + delayMillis
        handler.postAtTime(entry.runnable, entry.dueAtUptimeMillis)
    }

    private fun constraintsMet(constraints: Constraints): Boolean {
        if (constraints.requiredNetworkType == NetworkType.NOT_REQUIRED) return true
        val connectivity = context.getSystemService(ConnectivityManager::class.java) ?: return false
        @Suppress("DEPRECATION")
        val connected = connectivity.activeNetworkInfo?.isConnected == true
        return when (constraints.requiredNetworkType) {
            NetworkType.NOT_REQUIRED -> true
            NetworkType.CONNECTED -> connected
            NetworkType.UNMETERED -> connected && !connectivity.isActiveNetworkMetered
        }
    }

    private fun run(entry: Entry) {
        val request = entry.request
        synchronized(lock) {
            if (entry.state != WorkInfo.State.ENQUEUED) return
            if (!constraintsMet(request.constraints)) {
                // Polls the network every minute, where WorkManager reacts to connectivity
                // changes.
                schedule(entry, CONSTRAINT_RECHECK_MILLIS)
                return
            }
            entry.state = WorkInfo.State.RUNNING
        }
        changed()
        val result = try {
            val worker = request.workerClass
                .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
                .newInstance(context, WorkerParameters(request.id, request.inputData, entry.runAttemptCount))
            // Runs on the main looper's thread, which runBlocking holds until the worker finishes;
            // WorkManager runs workers on a background executor.
            runBlocking { worker.startWork() }
        } catch (e: Throwable) {
            Log.e(TAG, "Work [ id=${request.id}, class=${request.workerClass.name} ] threw", e)
            ListenableWorker.Result.failure()
        }
        Log.i(TAG, "Worker result $result for Work [ id=${request.id}, class=${request.workerClass.name} ]")
        synchronized(lock) {
            if (entry.state != WorkInfo.State.RUNNING) return@synchronized
            when {
                result is ListenableWorker.Result.Retry -> {
                    entry.runAttemptCount++
                    entry.state = WorkInfo.State.ENQUEUED
                    schedule(entry, backoffMillis(request, entry.runAttemptCount))
                }
                request is PeriodicWorkRequest -> {
                    entry.runAttemptCount = 0
                    entry.state = WorkInfo.State.ENQUEUED
                    schedule(entry, request.intervalMillis)
                }
                result is ListenableWorker.Result.Success -> entry.state = WorkInfo.State.SUCCEEDED
                else -> entry.state = WorkInfo.State.FAILED
            }
        }
        changed()
    }

    private fun backoffMillis(request: WorkRequest, attempt: Int): Long =
        when (request.backoffPolicy) {
            BackoffPolicy.EXPONENTIAL -> Math.scalb(request.backoffDelayMillis.toDouble(), attempt - 1).toLong()
        }.coerceAtMost(WorkRequest.MAX_BACKOFF_MILLIS)

    private fun changed() {
        val liveData = synchronized(lock) {
            observed.removeAll { it.get() == null }
            observed.mapNotNull { it.get() }
        }
        liveData.forEach { it.refresh() }
    }

    private inner class Entry(val request: WorkRequest, val uniqueName: String?) {
        var state = WorkInfo.State.ENQUEUED
        var runAttemptCount = 0
        var dueAtUptimeMillis = 0L
        val runnable = Runnable { run(this) }

        fun info() = WorkInfo(
            id = request.id,
            state = state,
            runAttemptCount = runAttemptCount,
            constraints = request.constraints,
            initialDelayMillis = request.initialDelayMillis,
            periodicityInfo = (request as? PeriodicWorkRequest)?.let { WorkInfo.PeriodicityInfo(it.intervalMillis) },
            nextScheduleTimeMillis = if (state.isFinished) Long.MAX_VALUE
            else System.currentTimeMillis() + (dueAtUptimeMillis - SystemClock.uptimeMillis()).coerceAtLeast(0),
        )
    }

    private inner class WorkInfosLiveData(private val query: WorkQuery) : LiveData<List<WorkInfo>>() {
        init {
            setValue(workInfos(query))
        }

        fun refresh() {
            val infos = workInfos(query)
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(infos) else postValue(infos)
        }
    }

    companion object {
        private const val TAG = "WM-WorkerWrapper"
        private const val CONSTRAINT_RECHECK_MILLIS = 60_000L

        @Volatile
        private var instance: WorkManager? = null

        /** The application's WorkManager, set up with the default configuration on first use. */
        @JvmStatic
        fun getInstance(context: Context): WorkManager {
            val application = context.applicationContext ?: context
            instance?.takeIf { it.context === application }?.let { return it }
            synchronized(this) {
                instance?.takeIf { it.context === application }?.let { return it }
                // Creates the instance on first call instead of relying on WorkManager's startup
                // initializer, and makes a new one when called with another application context.
                return WorkManager(application).also { instance = it }
            }
        }

        @JvmStatic
        fun initialize(context: Context, configuration: Configuration) {
            val application = context.applicationContext ?: context
            synchronized(this) {
                // The configuration is ignored, unlike WorkManager, which sets itself up with it.
                check(instance?.context !== application) { "WorkManager is already initialized" }
                instance = WorkManager(application)
            }
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null
    }
}
