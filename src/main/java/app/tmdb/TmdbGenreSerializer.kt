/*
 * Converts TmdbGenre to and from a kotlinx.serialization format as a two-element structure, with
 * id at index 0 and name at index 1. Both elements are required, so serialize always writes both
 * and deserialize fails when either is absent.
 */
package app.tmdb

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer

@OptIn(InternalSerializationApi::class)
object TmdbGenreSerializer : GeneratedSerializer<TmdbGenre> {
    /**
     * The element count 2 must equal the number of addElement calls; neither element is optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.tmdb.TmdbGenre", this, 2).apply {
        addElement("id", isOptional = false)
        addElement("name", isOptional = false)
    }
    /**
     * Serializer order follows descriptor indices: Int for id, String for name.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer(), String.serializer())

    override fun serialize(
        encoder: Encoder,
        `value`: TmdbGenre,
    ) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeIntElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.name)
        composite.endStructure(descriptor)
    }

    /**
     * Each decoded element sets its bit, 1 for id and 2 for name; an index other than 0 or 1
     * raises UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): TmdbGenre {
        var localid: Int
        var localname: String
        var `local$mask0`: Int
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        localid = 0
        localname = ""
        `local$mask0` = 0
        var done = false
        while (!done) {
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    localid = composite.decodeIntElement(descriptor, 0)
                    `local$mask0` = `local$mask0` or 0x00000001
                }

                1 -> {
                    localname = composite.decodeStringElement(descriptor, 1)
                    `local$mask0` = `local$mask0` or 0x00000002
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // For example, input holding only id leaves the mask at 1; since 1 and 3 is 1, not 3,
        // throwMissingFieldException reports name as missing.
        if ((`local$mask0` and 3) != 3) throwMissingFieldException(`local$mask0`, 3, descriptor)
        return TmdbGenre(id = localid, name = localname)
    }

    /**
     * No type parameters to report.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
