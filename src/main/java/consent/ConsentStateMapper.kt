/*
 * A boolean has only two values, so this never yields Unknown: false maps to Denied, true to
 * Granted.
 */
package consent

/** Maps a stored consent flag to its [ConsentState]. */
object ConsentStateMapper {
    fun fromBoolean(granted: Boolean): ConsentState =
        if (granted) ConsentState.Granted else ConsentState.Denied
}
