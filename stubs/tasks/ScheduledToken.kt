// Stand-in for tasks.ScheduledToken, WorkManager's StartStopToken (work-runtime, an AAR) under
// another name: identifies one run of a piece of work. Tokens are told apart by identity.
package tasks

class ScheduledToken
