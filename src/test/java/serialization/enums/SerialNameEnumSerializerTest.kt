/*
 * SerialNameEnumSerializer maps enum constants to and from their @SerialName strings, and falls
 * back to a chosen constant for unknown input. CardState plugs it in through a nested Serializer
 * object that is given every entry and Unknown as the default. Card shows it working as the
 * serializer of a property inside a class.
 */
package serialization.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class SerialNameEnumSerializerTest {
    @Serializable(with = CardState.Serializer::class)
    enum class CardState {
        @SerialName("active")
        Active,

        @SerialName("frozen")
        Frozen,

        Unknown;

        /**
         * entries supplies every constant to match against, and Unknown is returned for any string
         * that matches none.
         */
        object Serializer : SerialNameEnumSerializer<CardState>(entries.toTypedArray(), Unknown)
    }

    @Serializable
    data class Card(val id: String, val state: CardState)

    @Test
    fun encodesAndDecodesBySerialName() {
        val json = Json.encodeToString(Card.serializer(), Card("c1", CardState.Frozen))

        assertEquals("""{"id":"c1","state":"frozen"}""", json)
        assertEquals(Card("c1", CardState.Active), Json.decodeFromString(Card.serializer(), """{"id":"c1","state":"active"}"""))
    }

    @Test
    fun unnamedConstantsUseTheirNameAndUnknownNamesTheDefault() {
        // Unknown has no @SerialName, so it is written under its own name.
        assertEquals("\"Unknown\"", Json.encodeToString(CardState.Serializer, CardState.Unknown))
        // "closed" matches no constant, so it decodes to Unknown instead of failing.
        assertEquals(CardState.Unknown, Json.decodeFromString(CardState.Serializer, "\"closed\""))
        // Names are matched exactly: the constant's own name is not its serial name.
        assertEquals(CardState.Unknown, Json.decodeFromString(CardState.Serializer, "\"Active\""))
    }
}
