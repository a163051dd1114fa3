/*
 * set(null) empties the slot, after which requiredAppContext throws.
 */
package app.payments

/** Holds the [AppContext] the program sets at start, before PaymentsModule is created. */
object AppContextHolder {
    /**
     * Marked volatile, so a context set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var appContext: AppContext? = null

    fun currentAppContext(): AppContext? = appContext

    fun set(appContext: AppContext?) {
        this.appContext = appContext
    }
}
