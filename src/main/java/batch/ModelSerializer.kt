/*
 * A fun interface, so any lambda from a model to nullable text can serve.
 */
package batch

/**
 * Turns an event model into the text that is written to a batch; null when the model cannot be
 * represented.
 */
fun interface ModelSerializer {
    fun serializeToString(model: Any): String?
}
