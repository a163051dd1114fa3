// Part of the JavaScript-side stand-in (see ModuleHost): one event that a native module (or one of
// its views, then with the view's tag) sent to JavaScript, with its body as a JavaScript value.
package reacthost

data class HostEvent(
    val moduleName: String,
    val eventName: String,
    val body: Any?,
    val viewTag: Int? = null,
) {
    override fun toString(): String =
        "event $moduleName${viewTag?.let { "#$it" } ?: ""}.$eventName ${JsJson.stringify(body)}"
}
