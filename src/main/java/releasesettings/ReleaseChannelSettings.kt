/*
 * Volatile, readable anywhere but writable only through setChannel; reads return null until that
 * runs.
 */
package releasesettings

import release.ReleaseChannel

/**
 * The release channel chosen at start, for the rest of the process.
 */
object ReleaseChannelSettings {
    @Volatile
    var channel: ReleaseChannel? = null
        private set

    fun setChannel(channel: ReleaseChannel) {
        this.channel = channel
    }
}
