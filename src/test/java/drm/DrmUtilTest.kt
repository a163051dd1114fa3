/*
 * Checks DrmUtil.getRemainingDurations. It reads the license and playback remaining durations from
 * a DrmSession's key status map and returns them as a pair, and each falls back to its own default
 * independently.
 */
package drm

import androidx.media3.exoplayer.drm.DrmSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DrmUtilTest {

    /**
     * Only queryKeyStatus is implemented, and the status map it returns may be null.
     */
    private fun session(status: Map<String, String>?) = object : DrmSession {
        override fun queryKeyStatus(): Map<String, String>? = status
    }

    @Test
    fun readsRemainingLicenseAndPlaybackDurations() {
        val durations = DrmUtil.getRemainingDurations(
            session(mapOf("LicenseDurationRemaining" to "3600", "PlaybackDurationRemaining" to "600"))
        )!!

        assertEquals(3600L, durations.first)
        assertEquals(600L, durations.second)
    }

    @Test
    fun missingOrUnreadableValuesFallBackEachOnItsOwn() {
        // The fallback the test calls unset, used when a key is missing or its value can't be read
        // as a Long.
        val unset = -9223372036854775807L
        // A null status map gives no pair at all.
        assertNull(DrmUtil.getRemainingDurations(session(null)))

        val onlyLicense = DrmUtil.getRemainingDurations(session(mapOf("LicenseDurationRemaining" to "12")))!!
        assertEquals(12L, onlyLicense.first)
        assertEquals(unset, onlyLicense.second)

        // Twenty digits overflow Long, so the license value falls back while the playback value 7
        // is still read.
        val badPlayback = DrmUtil.getRemainingDurations(
            session(mapOf("LicenseDurationRemaining" to "99999999999999999999", "PlaybackDurationRemaining" to "7"))
        )!!
        assertEquals(unset, badPlayback.first)
        assertEquals(7L, badPlayback.second)
    }
}
