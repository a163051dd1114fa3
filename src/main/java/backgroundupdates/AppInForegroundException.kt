package backgroundupdates

/** A reload was skipped because the app is in use. */
class AppInForegroundException : Exception("The app is in the foreground")
