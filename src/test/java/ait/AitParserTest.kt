/*
 * Builds sections byte by byte and checks which applications AitParser keeps. The helpers nest as
 * the format does: descriptors inside an application, applications inside a section, each block
 * preceded by its byte count. A wrong count would shift every field after it.
 */
package ait

import androidx.media3.extractor.metadata.MetadataInputBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class AitParserTest {

    private fun ByteArrayOutputStream.u8(v: Int) = write(v and 0xff)

    private fun ByteArrayOutputStream.u16(v: Int) {
        u8(v shr 8)
        u8(v)
    }

    private fun ByteArrayOutputStream.ascii(s: String) = write(s.toByteArray(Charsets.US_ASCII))

    /** A transport protocol descriptor (tag 0x02) with one URL base and one extension. */
    private fun transport(protocolId: Int, base: String): ByteArray = ByteArrayOutputStream().apply {
        val ext = "x-ext"
        u8(0x02)
        u8(2 + 1 + 1 + base.length + 1 + 1 + ext.length)
        u16(protocolId)
        u8(0) // label
        u8(base.length)
        ascii(base)
        u8(1)
        u8(ext.length)
        ascii(ext)
    }.toByteArray()

    /** A simple application location descriptor (tag 0x15). */
    private fun location(path: String): ByteArray = ByteArrayOutputStream().apply {
        u8(0x15)
        u8(path.length)
        ascii(path)
    }.toByteArray()

    private fun application(controlCode: Int, vararg descriptors: ByteArray): ByteArray =
        ByteArrayOutputStream().apply {
            write(ByteArray(6) { 0x11 }) // organisation and application ids
            u8(controlCode)
            // The byte count fills the low 12 bits beneath the fixed 0xf000 bits. In the first
            // test that is 4+31+16 = 51 bytes of descriptors.
            u16(0xf000 or descriptors.sumOf { it.size })
            descriptors.forEach { write(it) }
        }.toByteArray()

    private fun section(tableId: Int, vararg applications: ByteArray): ByteBuffer {
        val common = byteArrayOf(0x7f, 0x01, 0x02)
        val body = ByteArrayOutputStream().apply {
            write(ByteArray(5)) // 44 bits of header fields, then the high nibble of the next field
            u16(0xf000 or common.size)
            write(common)
            u16(0xf000 or applications.sumOf { it.size })
            applications.forEach { write(it) }
            write(byteArrayOf(1, 2, 3, 4)) // CRC
        }.toByteArray()
        val out = ByteArrayOutputStream().apply {
            u8(tableId)
            // The length counts everything after these three bytes, CRC included.
            u16(0xb000 or body.size)
            write(body)
        }
        return ByteBuffer.wrap(out.toByteArray())
    }

    private fun decode(buffer: ByteBuffer) = AitParser().decode(MetadataInputBuffer(), buffer)

    @Test
    fun parsesApplicationUrlFromBaseAndPath() {
        // A descriptor of a tag the helpers never build, placed first so the parser must step over
        // it.
        val unknown = byteArrayOf(0x01, 0x02, 0x55, 0x66)
        val result = decode(
            section(0x74, application(1, unknown, transport(0x0003, "http://tv.example/"), location("app/index.html")))
        )!!

        assertEquals(1, result.length())
        val entry = result.get(0) as AitDescriptor
        assertEquals(1, entry.controlCode)
        // Base and path are joined with no separator added; the base's trailing slash is the only
        // one.
        assertEquals("http://tv.example/app/index.html", entry.url)
    }

    @Test
    fun otherTablesGiveNull() {
        // Only the table id differs from a kept case, and this id gives null.
        assertNull(decode(section(0x75, application(1, transport(0x0003, "http://a/"), location("p")))))
    }

    @Test
    fun applicationsWithoutBothPartsAreDroppedAndNoneLeftGivesNull() {
        val noPath = application(1, transport(0x0003, "http://a/"))
        // Its transport carries protocol 0x0001, not the 0x0003 of the kept application.
        val notHttp = application(2, transport(0x0001, "http://b/"), location("b"))
        // Location comes before transport and is still kept, so descriptor order does not matter.
        val full = application(3, location("c"), transport(0x0003, "http://c/"))

        val result = decode(section(0x74, noPath, notHttp, full))!!
        assertEquals(1, result.length())
        val entry = result.get(0) as AitDescriptor
        assertEquals(3, entry.controlCode)
        assertEquals("http://c/c", entry.url)

        // With no application left, the result is null, not an empty result.
        assertNull(decode(section(0x74, noPath, notHttp)))
    }
}
