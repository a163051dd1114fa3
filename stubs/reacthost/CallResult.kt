// Part of the JavaScript-side stand-in (see ModuleHost): how one call of a native function ended,
// as JavaScript would see it: resolved with a value, rejected with a code and message, or still
// pending when the host stopped waiting.
package reacthost

sealed class CallResult {
    data class Resolved(val value: Any?) : CallResult() {
        override fun toString(): String = "resolved ${JsJson.stringify(value)}"
    }

    data class Rejected(val code: String, val message: String?) : CallResult() {
        override fun toString(): String = "rejected $code: $message"
    }

    object Pending : CallResult() {
        override fun toString(): String = "pending"
    }
}
