/*
 * Defines a payment record and a hand-written kotlinx.serialization serializer for it, attached
 * through the with argument of @Serializable. The serializer's descriptor lists twenty snake_case
 * elements whose indexes 0 to 19 are shared by deserialize, serialize and childSerializers, so all
 * three must stay in the same order. Decoding collects each element into a local variable and
 * records it in a bit mask, then rejects input that lacks any element with no constructor default.
 * Encoding leaves out null optional elements unless the format asks for defaults. Map and list
 * serializers are built lazily in the companion and looked up by element index. The file-level
 * suppressions let the code reach library members that are not public, such as
 * throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.forage.data

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The properties that have defaults here are the ones marked optional in the descriptor and left
 * out of the required mask in deserialize, so adding or removing a default means changing all
 * three places.
 */
@Serializable(with = Payment.PaymentSerializer::class)
data class Payment(
    val amount: Float,
    val platformFee: Float? = null,
    val merchantFixedSettlement: Float? = null,
    val platformFixedSettlement: Float? = null,
    val fundingType: String,
    val description: String,
    val metadata: Map<String, String>,
    val paymentMethod: String,
    val deliveryAddress: DeliveryAddress,
    val isDelivery: Boolean,
    val tppLookupId: String? = null,
    val customerId: String? = null,
    val externalOrderId: String? = null,
    val ref: String,
    val status: String,
    val created: String,
    val updated: String,
    val successDate: String? = null,
    val refunds: List<String>,
    val receipt: Receipt?
) {
    /**
     * GeneratedSerializer adds childSerializers to KSerializer; the opt-in is needed because that
     * interface belongs to the internal serialization API.
     */
    @OptIn(InternalSerializationApi::class)
    object PaymentSerializer: GeneratedSerializer<Payment> {
        /**
         * Reads elements into nullable locals, tracks which were present in seen, validates the
         * required ones against a mask and only then builds Payment, so a partial object is never
         * constructed.
         */
        override fun deserialize(decoder: Decoder): Payment {
            val dec = decoder.beginStructure(descriptor)
            // Bit i stands for element i; for example, reading amount (0) and refunds (18) leaves
            // seen = 0x1 or 0x40000 = 0x40001.
            var seen = 0
            var amount: Float? = null
            var platformFee: Float? = null
            var merchantFixedSettlement: Float? = null
            var platformFixedSettlement: Float? = null
            var fundingType: String? = null
            var description: String? = null
            var metadata: Map<String, String>? = null
            var paymentMethod: String? = null
            var deliveryAddress: DeliveryAddress? = null
            var isDelivery: Boolean? = null
            var tppLookupId: String? = null
            var customerId: String? = null
            var externalOrderId: String? = null
            var ref: String? = null
            var status: String? = null
            var created: String? = null
            var updated: String? = null
            var successDate: String? = null
            var refunds: List<String>? = null
            var receipt: Receipt? = null
            // A format returns true here only if it supplies every element in descriptor order, so
            // each index is read directly; the nullable reads pass null as the previous value
            // because nothing has been read yet.
            if (dec.decodeSequentially()) {
                amount = dec.decodeFloatElement(descriptor, 0)
                platformFee = dec.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), null)
                merchantFixedSettlement =
                    dec.decodeNullableSerializableElement(descriptor, 2, Float.serializer(), null)
                platformFixedSettlement =
                    dec.decodeNullableSerializableElement(descriptor, 3, Float.serializer(), null)
                fundingType = dec.decodeStringElement(descriptor, 4)
                description = dec.decodeStringElement(descriptor, 5)
                // This relies on lazySerializers[6] being non-null; the unchecked cast restores
                // the Map<String, String> type that the KSerializer<*> factory drops.
                metadata = dec.decodeSerializableElement(descriptor, 6, lazySerializers[6]!!.value as KSerializer<Map<String, String>>, null)
                paymentMethod = dec.decodeStringElement(descriptor, 7)
                deliveryAddress =
                    dec.decodeSerializableElement(descriptor, 8, DeliveryAddress.serializer(), null)
                isDelivery = dec.decodeBooleanElement(descriptor, 9)
                tppLookupId = dec.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
                customerId = dec.decodeNullableSerializableElement(descriptor, 11, String.serializer(), null)
                externalOrderId =
                    dec.decodeNullableSerializableElement(descriptor, 12, String.serializer(), null)
                ref = dec.decodeStringElement(descriptor, 13)
                status = dec.decodeStringElement(descriptor, 14)
                created = dec.decodeStringElement(descriptor, 15)
                updated = dec.decodeStringElement(descriptor, 16)
                successDate = dec.decodeNullableSerializableElement(descriptor, 17, String.serializer(), null)
                refunds = dec.decodeSerializableElement(descriptor, 18, lazySerializers[18]!!.value as KSerializer<List<String>>, null)
                receipt = dec.decodeNullableSerializableElement(descriptor, 19, Receipt.serializer(), null)
                // 1048575 is 0xFFFFF, all twenty bits, because this branch reads every element and
                // so must pass the required-field check that follows.
                seen = 1048575
            } else {
                // Otherwise the decoder reports elements in the order the input has them, one
                // index per call, until DECODE_DONE; absent elements are never visited and keep
                // their null start value and an unset bit.
                while (true) {
                    // The case numbers must match the addElement order in descriptor; any index
                    // other than DECODE_DONE or 0 to 19 reaches the else branch and throws
                    // UnknownFieldException.
                    when (val i = dec.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> {
                            amount = dec.decodeFloatElement(descriptor, 0)
                            seen = seen or 0x1
                        }
                        1 -> {
                            // Passing the current value as the previous one means a key seen twice
                            // hands the decoder what was read first. The bit is set even when the
                            // decoded value is null, though optional bits are never checked.
                            platformFee = dec.decodeNullableSerializableElement(descriptor, 1, Float.serializer(), platformFee)
                            seen = seen or 0x2
                        }
                        2 -> {
                            merchantFixedSettlement =
                                dec.decodeNullableSerializableElement(descriptor, 2, Float.serializer(), merchantFixedSettlement)
                            seen = seen or 0x4
                        }
                        3 -> {
                            platformFixedSettlement =
                                dec.decodeNullableSerializableElement(descriptor, 3, Float.serializer(), platformFixedSettlement)
                            seen = seen or 0x8
                        }
                        4 -> {
                            fundingType = dec.decodeStringElement(descriptor, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            description = dec.decodeStringElement(descriptor, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            metadata = dec.decodeSerializableElement(descriptor, 6, lazySerializers[6]!!.value as KSerializer<Map<String, String>>, metadata)
                            seen = seen or 0x40
                        }
                        7 -> {
                            paymentMethod = dec.decodeStringElement(descriptor, 7)
                            seen = seen or 0x80
                        }
                        8 -> {
                            deliveryAddress = dec.decodeSerializableElement(descriptor, 8, DeliveryAddress.serializer(), deliveryAddress)
                            seen = seen or 0x100
                        }
                        9 -> {
                            isDelivery = dec.decodeBooleanElement(descriptor, 9)
                            seen = seen or 0x200
                        }
                        10 -> {
                            tppLookupId =
                                dec.decodeNullableSerializableElement(descriptor, 10, String.serializer(), tppLookupId)
                            seen = seen or 0x400
                        }
                        11 -> {
                            customerId =
                                dec.decodeNullableSerializableElement(descriptor, 11, String.serializer(), customerId)
                            seen = seen or 0x800
                        }
                        12 -> {
                            externalOrderId =
                                dec.decodeNullableSerializableElement(descriptor, 12, String.serializer(), externalOrderId)
                            seen = seen or 0x1000
                        }
                        13 -> {
                            ref = dec.decodeStringElement(descriptor, 13)
                            seen = seen or 0x2000
                        }
                        14 -> {
                            status = dec.decodeStringElement(descriptor, 14)
                            seen = seen or 0x4000
                        }
                        15 -> {
                            created = dec.decodeStringElement(descriptor, 15)
                            seen = seen or 0x8000
                        }
                        16 -> {
                            updated = dec.decodeStringElement(descriptor, 16)
                            seen = seen or 0x10000
                        }
                        17 -> {
                            successDate =
                                dec.decodeNullableSerializableElement(descriptor, 17, String.serializer(), successDate)
                            seen = seen or 0x20000
                        }
                        18 -> {
                            refunds = dec.decodeSerializableElement(descriptor, 18, lazySerializers[18]!!.value as KSerializer<List<String>>, refunds)
                            seen = seen or 0x40000
                        }
                        19 -> {
                            receipt = dec.decodeNullableSerializableElement(descriptor, 19, Receipt.serializer(), receipt)
                            seen = seen or 0x80000
                        }
                        else -> throw UnknownFieldException(i)
                    }
                }
            }
            // The structure is closed before the mask check, so a missing-field error is raised
            // only after the object has been read to its end.
            dec.endStructure(descriptor)
            // Every element without a default must have been read
            if ((seen and 0xde3f1) != 910321) {
                // Both the seen bits and the required mask go in, along with descriptor, so the
                // exception can name each required element whose bit is missing.
                throwMissingFieldException(seen, 910321, descriptor)
            }
            // The !! assertions depend on the check above: each required element's bit was set by
            // a decode call that returns a non-null value. receipt is required yet nullable, so an
            // explicit null passes the check and stays null.
            return Payment(
                amount = amount!!,
                platformFee = platformFee,
                merchantFixedSettlement = merchantFixedSettlement,
                platformFixedSettlement = platformFixedSettlement,
                fundingType = fundingType!!,
                description = description!!,
                metadata = metadata!!,
                paymentMethod = paymentMethod!!,
                deliveryAddress = deliveryAddress!!,
                isDelivery = isDelivery!!,
                tppLookupId = tppLookupId,
                customerId = customerId,
                externalOrderId = externalOrderId,
                ref = ref!!,
                status = status!!,
                created = created!!,
                updated = updated!!,
                successDate = successDate,
                refunds = refunds!!,
                receipt = receipt
            )
        }

        /**
         * Writes the elements in index order against the same descriptor; required ones are always
         * written, and nullable ones with defaults only when needed.
         */
        override fun serialize(encoder: Encoder, value: Payment) {
            val enc = encoder.beginStructure(descriptor)
            enc.encodeFloatElement(descriptor, 0, value.amount)
            // An optional element is written when it is non-null or when
            // shouldEncodeElementDefault is true (for Json, encodeDefaults). A null platformFee
            // under default Json settings drops platform_fee from the output, and decoding then
            // leaves it null.
            if (enc.shouldEncodeElementDefault(descriptor, 1) || value.platformFee != null) enc.encodeNullableSerializableElement(
                descriptor,
                1,
                Float.serializer(),
                value.platformFee
            )
            if (enc.shouldEncodeElementDefault(descriptor, 2) || value.merchantFixedSettlement != null) enc.encodeNullableSerializableElement(
                descriptor,
                2,
                Float.serializer(),
                value.merchantFixedSettlement
            )
            if (enc.shouldEncodeElementDefault(descriptor, 3) || value.platformFixedSettlement != null) enc.encodeNullableSerializableElement(
                descriptor,
                3,
                Float.serializer(),
                value.platformFixedSettlement
            )
            // Required elements are written unconditionally, each with the index its name has in
            // descriptor.
            enc.encodeStringElement(descriptor, 4, value.fundingType)
            enc.encodeStringElement(descriptor, 5, value.description)
            enc.encodeSerializableElement(
                descriptor,
                6,
                lazySerializers[6]!!.value as KSerializer<Map<String, String>>,
                value.metadata
            )
            enc.encodeStringElement(descriptor, 7, value.paymentMethod)
            enc.encodeSerializableElement(
                descriptor,
                8,
                DeliveryAddress.serializer(),
                value.deliveryAddress
            )
            enc.encodeBooleanElement(descriptor, 9, value.isDelivery)
            if (enc.shouldEncodeElementDefault(descriptor, 10) || value.tppLookupId != null) enc.encodeNullableSerializableElement(
                descriptor,
                10,
                String.serializer(),
                value.tppLookupId
            )
            if (enc.shouldEncodeElementDefault(descriptor, 11) || value.customerId != null) enc.encodeNullableSerializableElement(
                descriptor,
                11,
                String.serializer(),
                value.customerId
            )
            if (enc.shouldEncodeElementDefault(descriptor, 12) || value.externalOrderId != null) enc.encodeNullableSerializableElement(
                descriptor,
                12,
                String.serializer(),
                value.externalOrderId
            )
            enc.encodeStringElement(descriptor, 13, value.ref)
            enc.encodeStringElement(descriptor, 14, value.status)
            enc.encodeStringElement(descriptor, 15, value.created)
            enc.encodeStringElement(descriptor, 16, value.updated)
            if (enc.shouldEncodeElementDefault(descriptor, 17) || value.successDate != null) enc.encodeNullableSerializableElement(
                descriptor,
                17,
                String.serializer(),
                value.successDate
            )
            enc.encodeSerializableElement(
                descriptor,
                18,
                lazySerializers[18]!!.value as KSerializer<List<String>>,
                value.refunds
            )
            // receipt has no constructor default, so it is written even when null, which keeps the
            // output acceptable to deserialize, where its bit is required.
            enc.encodeNullableSerializableElement(
                descriptor,
                19,
                Receipt.serializer(),
                value.receipt
            )
            enc.endStructure(descriptor)
        }

        /**
         * Entry i is the serializer for element i, wrapped in nullable where the property allows
         * null. The descriptor is built with this object and takes its element types from this
         * array, so the order must follow the addElement calls.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Float.serializer(),
            Float.serializer().nullable,
            Float.serializer().nullable,
            Float.serializer().nullable,
            String.serializer(),
            String.serializer(),
            lazySerializers[6]!!.value,
            String.serializer(),
            DeliveryAddress.serializer(),
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            lazySerializers[18]!!.value,
            Receipt.serializer().nullable
        )

        /**
         * The serial name is a fixed string and does not come from this file's package, so moving
         * the class leaves it unchanged. The second argument of each addElement marks the element
         * optional and must agree with the constructor defaults and with the decode mask.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.mirobex.features.forage.domain.data.Payment", this, 20).apply {
                addElement("amount", false)
                addElement("platform_fee", true)
                addElement("merchant_fixed_settlement", true)
                addElement("platform_fixed_settlement", true)
                addElement("funding_type", false)
                addElement("description", false)
                addElement("metadata", false)
                addElement("payment_method", false)
                addElement("delivery_address", false)
                addElement("is_delivery", false)
                addElement("tpp_lookup_id", true)
                addElement("customer_id", true)
                addElement("external_order_id", true)
                addElement("ref", false)
                addElement("status", false)
                addElement("created", false)
                addElement("updated", false)
                addElement("success_date", true)
                addElement("refunds", false)
                // receipt is marked not optional even though its type is nullable, because only a
                // constructor default makes an element optional.
                addElement("receipt", false)
            }
    }
    companion object {
        /**
         * The array is indexed by element number, and only entries 6 and 18 hold a Lazy, which
         * matches the only indexes where the serializer reads this array with !!. PUBLICATION mode
         * lets concurrent first calls each run the factory, but every caller ends up with the
         * single stored result.
         */
        private val lazySerializers = arrayOf(
            null,
            null, // platformFee: Float?
            null, // merchantFixedSettlement: Float?
            null, // platformFixedSettlement: Float?
            null, // fundingType: String
            null, // description: String
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                stringMapSerializer()
            },
            null, // paymentMethod: String
            null, // deliveryAddress: DeliveryAddress
            null, // isDelivery: Boolean
            null, // tppLookupId: String?
            null, // customerId: String?
            null, // externalOrderId: String?
            null, // ref: String
            null, // status: String
            null, // created: String
            null, // updated: String
            null, // successDate: String?
            lazy(LazyThreadSafetyMode.PUBLICATION) {
                stringListSerializer()
            },
            null // receipt: Receipt?
        )

        /**
         * The return type is KSerializer<*>, which is why every use at index 6 casts back to the
         * String-to-String map type.
         */
        private fun stringMapSerializer(): KSerializer<*> =
            MapSerializer(String.serializer(), String.serializer())

        /**
         * Likewise typed KSerializer<*>, so the uses at index 18 cast it back to the List<String>
         * serializer type.
         */
        private fun stringListSerializer(): KSerializer<*> =
            ListSerializer(String.serializer())
    }
}
