// Stand-in for app.io.ByteStreams, kotlin-stdlib's kotlin.io.ByteStreamsKt under another name:
// readBytes(stream) hands on to InputStream.readBytes().
package app.io

import java.io.InputStream

object ByteStreams {
    @JvmStatic
    fun readBytes(stream: InputStream): ByteArray = stream.readBytes()
}
