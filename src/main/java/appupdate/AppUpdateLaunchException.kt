package appupdate

/**
 * Exception for when there is an error launching an update with Android's app update process.
 */
class AppUpdateLaunchException(message: String) : Exception(message)
