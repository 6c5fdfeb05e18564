/*
 * Converts SeasonSummary to and from kotlinx formats. Its property names differ from the keys: id
 * maps to seasonId and name maps to seasonName. Of the five elements, the first four are required
 * and poster_path is optional and nullable. Decoding sets one bit per element seen (1, 2, 4, 8 and
 * 0x10) and, after the structure ends, requires all four low bits. Encoding writes the four
 * required fields unconditionally and writes the poster only when it is non-null or defaults are
 * requested.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tmdb

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TmdbSeasonSummarySerializer : GeneratedSerializer<SeasonSummary> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "dev.pulsetune.cinema.api.TmdbSeasonSummary",
        this,
        5
    ).apply {
        // Indices 0 to 4 follow this order, and the masks 1, 2, 4, 8 and 0x10 below follow the
        // same indices.
        addElement("id", false)
        addElement("season_number", false)
        addElement("name", false)
        addElement("episode_count", false)
        addElement("poster_path", true)
    }

    override fun deserialize(decoder: Decoder): SeasonSummary {
        val input = decoder.beginStructure(descriptor)
        var id = 0L
        var seasonNumber = 0
        // Name is nullable only while decoding. The mask check guarantees it has been set before
        // it is used.
        var name: String? = null
        var episodeCount = 0
        var posterPath: String? = null
        var setMask = 0
        var done = false

        while (!done) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    id = input.decodeLongElement(descriptor, 0)
                    setMask = setMask or 1
                }
                1 -> {
                    seasonNumber = input.decodeIntElement(descriptor, 1)
                    setMask = setMask or 2
                }
                2 -> {
                    name = input.decodeStringElement(descriptor, 2)
                    setMask = setMask or 4
                }
                3 -> {
                    episodeCount = input.decodeIntElement(descriptor, 3)
                    setMask = setMask or 8
                }
                4 -> {
                    // The nullable decode lets an explicit null poster_path come back as null
                    // instead of failing as a string read would.
                    posterPath = input.decodeNullableSerializableElement(
                        descriptor, 4,
                        String.serializer(),
                        posterPath
                    )
                    setMask = setMask or 0x10
                }
                else -> throw UnknownFieldException(i)
            }
        }
        input.endStructure(descriptor)
        // Every element except poster_path is required
        if ((setMask and 0xF) != 0xF) {
            throwMissingFieldException(setMask, 0xF, descriptor)
        }
        // name!! holds here because bit 4 passed the check, and decodeStringElement returns a
        // non-null string.
        return SeasonSummary(
            seasonId = id,
            seasonNumber = seasonNumber,
            seasonName = name!!,
            episodeCount = episodeCount,
            posterPath = posterPath
        )
    }

    /**
     * These are in descriptor order. The poster slot is wrapped as nullable to match the nullable
     * read and write of element 4.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        Int.serializer(),
        String.serializer(),
        Int.serializer(),
        String.serializer().nullable
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: SeasonSummary) {
        val output = encoder.beginStructure(descriptor)
        output.encodeLongElement(descriptor, 0, value.seasonId)
        output.encodeIntElement(descriptor, 1, value.seasonNumber)
        output.encodeStringElement(descriptor, 2, value.seasonName)
        output.encodeIntElement(descriptor, 3, value.episodeCount)

        // A null poster is omitted by default. When a format requests defaults, it is written as
        // an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.posterPath != null) {
            output.encodeNullableSerializableElement(
                descriptor, 4,
                String.serializer(),
                value.posterPath
            )
        }

        output.endStructure(descriptor)
    }
}
