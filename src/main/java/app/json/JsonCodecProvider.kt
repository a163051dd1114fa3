package app.json

import app.serialization.JsonCodec

/** The app's shared JSON codec. */
object JsonCodecProvider {
    private val codec = JsonCodec()

    fun get(): JsonCodec = codec
}
