package capture

/**
 * The kind of a [ContentCaptureEvent]: a view appearing or disappearing.
 */
enum class NonceRequestFactory {
    VIEW_APPEAR,
    VIEW_DISAPPEAR
}
