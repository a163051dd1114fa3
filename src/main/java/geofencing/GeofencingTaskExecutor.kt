/*
 * Contract behind GeofencingModule: a creation hook, a suspending task runner returning Either an
 * IModuleError or a value, and exception conversion.
 */
package geofencing

import com.mirobex.reactnative.geofencing.GeofencingTask
import com.mirobex.reactnative.shared.IModuleError
import modulecall.Either

/** What GeofencingModule's definition calls. */
interface GeofencingTaskExecutor {
    fun onModuleCreate()

    suspend fun executeTask(task: GeofencingTask): Either<IModuleError, Any?>

    fun toModuleError(exception: Exception): IModuleError
}
