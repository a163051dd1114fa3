/*
 * Holds one capture event, with an optional StructureCompat attached.
 */
package capture

import structure.StructureCompat

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ContentCaptureEventType,
    val structureCompat: StructureCompat?
) {
}
