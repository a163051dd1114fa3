// Stand-in for tasks.TaskLauncher, WorkManager's WorkLauncher (work-runtime, an AAR) under another
// name: acts on the work of a token, with the reason code it is given.
package tasks

interface TaskLauncher {
    fun launch(token: ScheduledToken, reason: Int)
}
