package backgroundupdates

/** The updates controller could not relaunch the app. */
class ReloadFailedException : Exception("Reload failed")
