/*
 * Holds one content-capture record: id, timestamp, type and optional structure.
 */
package contentcapture

import app.version.StructureCompat

data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: ContentCaptureType,
    val structureCompat: StructureCompat?,
)
