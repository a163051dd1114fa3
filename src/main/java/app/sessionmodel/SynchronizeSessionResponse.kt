/*
 * Wraps the manifest object carried by a serialized session-sync response.
 */
package app.sessionmodel

import kotlinx.serialization.Serializable

@Serializable
public data class SynchronizeSessionResponse(public val manifest: FinancialConnectionsSessionManifest)
