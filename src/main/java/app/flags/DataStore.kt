package app.flags

/**
 * Persistent text values by key. Both calls may complete on another thread.
 */
interface DataStore {
    /** Passes the value stored under [key] to [callback], or null when there is none. */
    fun read(key: String, callback: (String?) -> Unit)

    /** Stores [value] under [key]; [callback] tells whether it was written. */
    fun write(key: String, value: String, callback: (Boolean) -> Unit)
}
