/*
 * Turns a model into bytes through serializeToString, returning null when that yields null or
 * throws; a throw is also logged with the model's class name.
 */
package batch

import java.util.Locale
import internallog.InternalLogger

internal fun ModelSerializer.serialize(
    model: Any,
    internalLogger: InternalLogger
): ByteArray? = try {
    serializeToString(model)?.toByteArray()
} catch (e: Throwable) {
    internalLogger.log(
        InternalLogger.Level.ERROR,
        listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY),
        {
            // The message is passed as a lambda and formatted with Locale.US, using only the
            // simple class name, not the model's contents.
            String.format(
                Locale.US,
                "Error serializing %s model",
                model.javaClass.simpleName
            )
        },
        e
    )
    null
}
