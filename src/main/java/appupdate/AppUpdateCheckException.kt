package appupdate

/**
Exception for when there is an error checking for an update with Android's app update process.
 */
class AppUpdateCheckException(message: String) : Exception(message)
