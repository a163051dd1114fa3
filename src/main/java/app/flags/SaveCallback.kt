/*
 * FlagsPersistence.save calls exactly one of these per save, chosen by whether the DataStore write
 * succeeded.
 */
package app.flags

/**
 * Told how saving the flags state ended.
 */
interface SaveCallback {
    fun onSuccess()

    fun onFailure()
}
