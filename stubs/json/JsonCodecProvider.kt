// Stands in for the JSON codec library's factory: every name the code calls hands back the one
// shared [JsonCodec].
package json

import kotlinx.serialization.json.Json

object JsonCodecProvider {
    private val codec = JsonCodec(Json)

    fun create(): JsonCodec = codec

    fun provide(): JsonCodec = codec

    fun get(): JsonCodec = codec
}
