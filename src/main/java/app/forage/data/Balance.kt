/*
 * Serializable balance record; the non-SNAP amount reads from the "non_snap" JSON key.
 */
package app.forage.data

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class Balance(
	val snap: String,
	@SerialName("non_snap") val nonSnap: String,
	val updated: String
)
