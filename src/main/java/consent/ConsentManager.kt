/*
 * Callers set a state per area with setState and read it back either once through isGranted or as
 * a stream through observe.
 */
package consent

import kotlinx.coroutines.flow.Flow

/**
 * Holds the user's consent choice for each [ConsentArea].
 */
interface ConsentManager {
    /** Emits the area's current entry, then each change of its state. */
    fun observe(area: ConsentArea): Flow<ConsentEntry>

    fun setState(area: ConsentArea, state: ConsentState)

    /** True only when the area's consent is [ConsentState.Granted]. */
    fun isGranted(area: ConsentArea): Boolean
}
