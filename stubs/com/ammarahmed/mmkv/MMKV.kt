// Stand-in for MMKV as bundled by react-native-mmkv-storage (com.ammarahmed.mmkv.MMKV, an AAR with
// a native library): reads a store in MMKV's own file format from <filesDir>/mmkv/<id>: a
// little-endian 32-bit length of the data, then the data: a varint placeholder, then key/value
// pairs, each a varint length and bytes (later pairs override earlier ones, an empty value deletes
// the key); a string value is itself a varint length and UTF-8 bytes.
package com.ammarahmed.mmkv

import android.content.Context
import java.io.File

class MMKV private constructor(private val values: Map<String, ByteArray>) {
    val allKeys: Array<String>
        get() = values.keys.toTypedArray()

    fun decodeString(key: String, defaultValue: String?): String? {
        val bytes = values[key] ?: return defaultValue
        val reader = Reader(bytes, 0, bytes.size)
        val length = reader.varint()
        if (length < 0 || reader.position + length != bytes.size) return defaultValue
        return String(bytes, reader.position, length, Charsets.UTF_8)
    }

    private class Reader(val bytes: ByteArray, var position: Int, val end: Int) {
        fun atEnd() = position >= end

        fun varint(): Int {
            var result = 0
            var shift = 0
            while (shift < 35) {
                check(position < end) { "MMKV data truncated" }
                val b = bytes[position++].toInt()
                result = result or ((b and 0x7f) shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
            throw IllegalStateException("MMKV varint malformed")
        }

        fun chunk(): ByteArray {
            val length = varint()
            check(length >= 0 && position + length <= end) { "MMKV data truncated" }
            return bytes.copyOfRange(position, position + length).also { position += length }
        }
    }

    companion object {
        @Volatile
        private var rootDir: File? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = File(context.filesDir, "mmkv")
            rootDir = dir
            return dir.absolutePath
        }

        /** The store with this id, empty when it has no file yet. */
        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV? {
            val dir = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            val file = File(dir, mmapID)
            // A missing file gives an empty store here, and no file is made, unlike MMKV, which
            // creates the file for a new id.
            if (!file.exists()) return MMKV(emptyMap())
            // The file is read once into a map with no CRC check; MMKV instead maps the file into
            // memory and checks it against its .crc file.
            val bytes = file.readBytes()
            if (bytes.size < 4) return MMKV(emptyMap())
            val size = (bytes[0].toInt() and 0xff) or ((bytes[1].toInt() and 0xff) shl 8) or
                ((bytes[2].toInt() and 0xff) shl 16) or ((bytes[3].toInt() and 0xff) shl 24)
            check(size >= 0 && 4 + size <= bytes.size) { "MMKV file $mmapID is corrupted" }
            val values = LinkedHashMap<String, ByteArray>()
            val reader = Reader(bytes, 4, 4 + size)
            if (!reader.atEnd()) reader.varint()
            while (!reader.atEnd()) {
                val key = String(reader.chunk(), Charsets.UTF_8)
                val value = reader.chunk()
                if (value.isEmpty()) values.remove(key) else values[key] = value
            }
            return MMKV(values)
        }
    }
}
