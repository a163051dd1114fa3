package app.kvstore

/**
 * A store of string values by key.
 */
interface KeyValueStore {
  /** Returns the value stored under [key], or [default] when there is none. */
  fun getString(key: String, default: String? = null): String?
}
