/*
 * Converts TmdbResponse to and from any kotlinx format by walking three indexed elements. Decoding
 * starts each field at the constructor's default and overwrites it for each element index the
 * decoder reports. So absent keys give page 1, no results and 1 total page. Encoding skips a field
 * that equals its default unless the format asks for defaults, and that default is what decoding
 * restores. The descriptor's element order, the lazy array in TmdbResponse and the when branches
 * must all agree on indices 0, 1 and 2.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tmdb

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TmdbResponseSerializer : GeneratedSerializer<TmdbResponse> {
    /**
     * All three elements are added as optional, so a decoder never reports a missing field for
     * this type.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "dev.pulsetune.cinema.api.TmdbResponse",
        this,
        3
    ).apply {
        // The order of these calls fixes the element indices used below: page is 0, results is 1
        // and total_pages is 2.
        addElement("page", true)
        addElement("results", true)
        addElement("total_pages", true)
    }

    override fun deserialize(decoder: Decoder): TmdbResponse {
        // Every read between here and endStructure must go through this composite decoder.
        // endStructure runs only after the loop sees DECODE_DONE.
        val input = decoder.beginStructure(descriptor)
        val serializers = TmdbResponse.serializers
        var page = 1
        // This stays null until a results element is read. The current value is passed as the
        // previous value, so a repeated key is handed what was already decoded.
        var results: List<TmdbMediaItem>? = null
        var totalPages = 1
        var done = false
        while (!done) {
            // Indices arrive in input order, not descriptor order. An index with no branch throws
            // UnknownFieldException.
            when (val index: Int = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    page = input.decodeIntElement(descriptor, 0)
                }
                1 -> {
                    results = input.decodeSerializableElement(
                        descriptor,
                        1,
                        serializers[1]!!.value as KSerializer<List<TmdbMediaItem>>,
                        results
                    )
                }
                2 -> {
                    totalPages = input.decodeIntElement(descriptor, 2)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A response without a results key yields an empty list rather than null.
        return TmdbResponse(page, results ?: emptyList(), totalPages)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = TmdbResponse.serializers
        // These are returned in descriptor order and must line up index for index with the
        // elements added above.
        return arrayOf(Int.serializer(), serializers[1]!!.value, Int.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: TmdbResponse) {
        val output = encoder.beginStructure(descriptor)
        val serializers = TmdbResponse.serializers
        // For example, with defaults off, page 1 is left out and page 3 is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.page != 1) {
            output.encodeIntElement(descriptor, 0, value.page)
        }
        // List equality is used here, so any empty results list counts as the default and is
        // skipped.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.results != emptyList<TmdbMediaItem>()) {
            output.encodeSerializableElement(
                descriptor,
                1,
                serializers[1]!!.value as KSerializer<List<TmdbMediaItem>>,
                value.results
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.totalPages != 1) {
            output.encodeIntElement(descriptor, 2, value.totalPages)
        }
        output.endStructure(descriptor)
    }
}
