/*
 * Enumerates the two kinds of capture event; their ordinals follow declaration order, so appear
 * comes first.
 */
package capture

/**
 * The kind of a [ContentCaptureEvent]: a view appearing or disappearing.
 */
enum class ContentCaptureEventType {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
