package notifications.storage

import kotlinx.serialization.Serializable

/**
 * Serializable holder for the data map of a received [RemoteMessage].
 */
@Serializable
internal data class DataWrapper(
    val data: Map<String, String>,
)
