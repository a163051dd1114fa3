// Stand-in for androidx.work.OneTimeWorkRequest (work-runtime, an AAR) and its Kotlin builder
// function: work that runs until it succeeds or fails.
package androidx.work

class OneTimeWorkRequest internal constructor(builder: Builder) : WorkRequest(builder) {
    class Builder(workerClass: Class<out ListenableWorker>) :
        WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override val thisObject: Builder
            get() = this

        override fun buildInternal() = OneTimeWorkRequest(this)
    }
}

inline fun <reified W : ListenableWorker> OneTimeWorkRequestBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)
