/*
 * Maps a fetch result to trace attributes. A reference update also adds its id, and a null result
 * is recorded as "none".
 */
package backgroundupdates

import updates.UpdateResult

/** The attributes a fetch result adds to the update download trace. */
fun UpdateResult?.toTraceAttributes(): Map<String, Any> = when (this) {
    is UpdateResult.ReferenceUpdate -> mapOf("result" to "reference_update", "update_id" to updateId)
    UpdateResult.UpToDate -> mapOf("result" to "up_to_date")
    null -> mapOf("result" to "none")
}
