/*
 * UpdatesFetcher produces these: UpToDate carries nothing, and ReferenceUpdate carries only the id
 * the updates controller reported.
 */
package updates

/**
 * What a check or a fetch found: the running update is the newest, or there is a newer one (found
 * by a check, downloaded by a fetch) that a reload would launch.
 */
sealed class UpdateResult {
    object UpToDate : UpdateResult()

    data class ReferenceUpdate(val updateId: String) : UpdateResult()
}
