/*
 * Parses a stored preferences proto and rethrows InvalidProtocolBufferException as
 * CorruptionException. This lets DataStore's corruption handling, such as a
 * ReplaceFileCorruptionHandler, replace the damaged file instead of receiving a raw protobuf
 * error.
 */
package datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

internal abstract class PreferencesSerializerHolder {
    companion object {
        @Throws(CorruptionException::class)
        fun parseFrom(input: InputStream): PreferencesProto.PreferenceMap {
            try {
                return PreferencesProto.PreferenceMap.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
