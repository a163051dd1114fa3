package serialization.enums

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Class that can be subclassed to provide kotlinx serialization support for enums with @SerialName.
 *
 * @param T The enum type being serialized
 * @param values The enum values available
 * @param defaultValue The value to use when no enum value matches the decoded name
 */
abstract class SerialNameEnumSerializer<T : Enum<T>>(
    values: Array<T>,
    private val defaultValue: T
) : KSerializer<T> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        values.first()::class.simpleName!!,
        PrimitiveKind.STRING
    )

    /**
     * Built once. If two constants share a serial name, valuesByName keeps the last.
     */
    private val serialNames: Map<T, String> = values.associateWith { serialNameOf(it) }
    private val valuesByName: Map<String, T> = values.associateBy { serialNameOf(it) }

    fun serialNameOf(value: T): String {
        // Without @SerialName on the constant's field, the constant name is used.
        val field = value::class.java.getField(value.name)
        return field.getAnnotation(SerialName::class.java)?.value
            ?: value.name
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(serialNames.getValue(value))
    }

    override fun deserialize(decoder: Decoder): T {
        val name = decoder.decodeString()
        // Unknown names decode to defaultValue instead of failing.
        return valuesByName[name] ?: defaultValue
    }
}
