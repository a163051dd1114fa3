/*
 * Outcome of one push message, with optional v2 push identifiers.
 */
package liveactivity

internal data class LiveActivityFcmResult(
    val handled: Boolean,
    val pushNotificationId: String? = null,
    val pushRequestId: String? = null
)
