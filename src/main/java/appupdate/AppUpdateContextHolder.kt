/*
 * Volatile, so a context set on one thread is seen by the others; it stays null until set.
 */
package appupdate

/** Holds the [AppUpdateContext] the program sets once the React context exists. */
object AppUpdateContextHolder {
    @Volatile
    var context: AppUpdateContext? = null
}
