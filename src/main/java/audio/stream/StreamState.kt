/*
 * Lists the stream's lifecycle states, each paired with a lowercase string value.
 */
package audio.stream

enum class StreamState(val value: String) {
    IDLE("idle"),
    CONNECTING("connecting"),
    STREAMING("streaming"),
    DRAINING("draining"),
    ERROR("error");

    companion object
}
