/*
 * STABLE is the only constant, so it is the one channel that can be set.
 */
package release

/**
 * The release channel the app's updates come from. Names match the channel names upper-cased.
 */
enum class ReleaseChannel {
    STABLE,
}
