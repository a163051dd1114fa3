// Stand-in for androidx.work.WorkManager under the name the app's start-up uses.
package work

typealias AppWorkManager = androidx.work.WorkManager
