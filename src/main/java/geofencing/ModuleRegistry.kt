/*
 * Keeps the callback that receives each GeofencingModule as it is created in a process-wide
 * AtomicReference.
 */
package geofencing

import java.util.concurrent.atomic.AtomicReference

/** Takes in a newly created GeofencingModule; the program sets [instance] at start. */
fun interface ModuleRegistry {
    fun register(module: GeofencingModule)

    companion object {
        /** Empty until the program sets it, before GeofencingModule is created. */
        val instance = AtomicReference<ModuleRegistry?>()
    }
}
